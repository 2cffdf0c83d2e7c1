/*
 * Unchecked exception for a missing usable network. Being unchecked lets onPreExecute, which
 * declares no exceptions, throw it up through execute to NewsActivity.
 */
package ar.com.zenvavik.libertadores2013.news;

public class NoNetworkException extends RuntimeException {
    private static final long serialVersionUID = 8338820587147167810L;

    public NoNetworkException() {
    }

    public NoNetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NoNetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NoNetworkException(Throwable throwable) {
        super(throwable);
    }
}
