/*
 * Supplies ParserDate with an English-locale format that reads abbreviated day and month names and
 * a numeric zone offset.
 */
package ar.com.zenvavik.libertadores2013.news.parsers;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ESPNBrasilParser extends ParserDate {
	public SimpleDateFormat getFormateador() {
		return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", new Locale("en"));
	}
}
