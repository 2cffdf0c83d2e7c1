/*
 * Checked exception the live-score service throws when opening or parsing the feed fails; its
 * constructors pass message and cause to Exception.
 */
package ar.com.zenvavik.libertadores2013.livescore;

public class LiveScoreException extends Exception {
	private static final long serialVersionUID = -1657339981968872399L;

	public LiveScoreException() {
		super();
	}

	public LiveScoreException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public LiveScoreException(String detailMessage) {
		super(detailMessage);
	}

	public LiveScoreException(Throwable throwable) {
		super(throwable);
	}
}
