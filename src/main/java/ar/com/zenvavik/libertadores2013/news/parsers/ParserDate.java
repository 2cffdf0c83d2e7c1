/*
 * Base for per-source date parsers: each subclass supplies the SimpleDateFormat pattern and
 * locale, and parsearFecha asks getFormateador for a formatter on every call, then turns any parse
 * failure into a logged unchecked exception.
 */
package ar.com.zenvavik.libertadores2013.news.parsers;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ParserDate
{
	public static String LOG_TAG = ParserDate.class.getSimpleName();

	private SimpleDateFormat formateador;

	public abstract SimpleDateFormat getFormateador();

	public Date parsearFecha(String fechaStr)
	{
		this.formateador = getFormateador();
		Date fecha = null;
		try 
		{
			fecha= formateador.parse(fechaStr);
		} 
		catch (Exception e) 
		{
			Log.e(LOG_TAG, "Error con el FechaParser", e);
			throw new RuntimeException(e);
		}
		return fecha;
	}
}
