/*
 * Signs and checks request parameters with a SHA digest keyed by a fixed byte secret, shared
 * through the single object that instance() returns. authenticate recomputes the hex signature
 * from the parameters and compares it with the given signature using MessageDigest.isEqual,
 * throwing AuthenticatorException on a mismatch.
 */
package ar.com.zenvavik.libertadores2013.security;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RequestAuthenticator {

	private static final RequestAuthenticator instance = new RequestAuthenticator();
	
	private static final byte [] SECRET = "SECRET_PLACEHOLDER".getBytes();

	public void authenticate(String signature, String ...params) throws AuthenticatorException {
		Charset utf8 = Charset.forName("UTF-8");
		if (!MessageDigest.isEqual(signature.getBytes(utf8), getSignature(params).getBytes(utf8))) {
			throw new AuthenticatorException("Failed to authenticate request");
		}
	}
	
	private byte[] getSignatureImpl(String ...params) throws AuthenticatorException {
		
		MessageDigest md = getMessageDigest();
	    
		md.update(SECRET);
	      
	    // Null parameters are skipped, so ("a", null, "b") signs the same as ("a", "b").
	    for (String s : params) {
	    	if(s == null)
	    		continue;
	    	md.update(s.getBytes());	    	
	    }
	    
	    return md.digest();
	}
	
	public String getSignature(String ...params) throws AuthenticatorException {
		// Signum 1 keeps the digest positive, and toString(16) omits leading zeros, so the hex
		// string can be shorter than 40 digits.
		return new BigInteger(1, getSignatureImpl(params)).toString(16);
	}

	private MessageDigest getMessageDigest() throws AuthenticatorException {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA");
		} catch (NoSuchAlgorithmException e) {
			throw new AuthenticatorException("SHA Digest algorithm not  available", e);
		}
		return md;
	}
	
	public static RequestAuthenticator instance() {
		return instance;
	}
}
