package ar.com.zenvavik.libertadores2013.security;

/**
 * Checked exception for a request signature that can't be made or doesn't match.
 */
public class AuthenticatorException extends Exception {

	/**
	 * Fixed serial version id, since Exception is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	public AuthenticatorException(String detailMessage) {
		super(detailMessage);
	}

	public AuthenticatorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
