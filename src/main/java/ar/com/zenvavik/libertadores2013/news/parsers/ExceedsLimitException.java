package ar.com.zenvavik.libertadores2013.news.parsers;

// Excepción no chequeada: se lanza desde los listeners del parser
// para cortar el parseo al llegar al límite de noticias.
public class ExceedsLimitException extends RuntimeException {

	private static final long serialVersionUID = 2978535596855703105L;

	/**
	 * parsear catches this and keeps the items already collected, so it means "list full", not a
	 * failure.
	 */
	public ExceedsLimitException() {
		super();
	}
	
	public ExceedsLimitException(String msj, Throwable t) {
		super(msj, t);
	}
	
	public ExceedsLimitException(String msj) {
		super(msj);
	}
	
	public ExceedsLimitException(Throwable t) {
		super(t);
	}
}
