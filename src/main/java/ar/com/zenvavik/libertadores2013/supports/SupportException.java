package ar.com.zenvavik.libertadores2013.supports;

/**
 * Checked exception for a failed send or update of the supporters' poll.
 */
public class SupportException extends Exception {

	/**
	 * Fixed serial version id, since Exception is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	public SupportException(String detailMessage) {
		super(detailMessage);
	}

	public SupportException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
