/*
 * Unchecked wrapper that carries a database failure as its cause.
 */
package ar.com.zenvavik.libertadores2013.data;

public class DataBaseException extends RuntimeException 
{

	private static final long serialVersionUID = -4332780139336278142L;

	public DataBaseException(Throwable e) 
	{
		super(e);
	}
	
}
