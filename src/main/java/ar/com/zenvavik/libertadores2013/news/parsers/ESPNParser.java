/*
 * Supplies ParserDate with a Mexican Spanish format that reads abbreviated day and month names and
 * a zone name.
 */
package ar.com.zenvavik.libertadores2013.news.parsers;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ESPNParser extends ParserDate {
	public SimpleDateFormat getFormateador() {
		return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", new Locale("es","MX"));
	}
}
