/*
 * Checked exception that MatchesUpdateService throws from each failing step of an update, so
 * onHandleIntent can log the failure in one place.
 */
package ar.com.zenvavik.libertadores2013.matches;

public class MatchesException extends Exception {

	private static final long serialVersionUID = 4454699763852164970L;

	public MatchesException() {
	}

	public MatchesException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public MatchesException(String detailMessage) {
		super(detailMessage);
	}

	public MatchesException(Throwable throwable) {
		super(throwable);
	}

}
