/*
 * Supplies ParserDate with a US English format that reads the full month name, day, year, time and
 * zone name.
 */
package ar.com.zenvavik.libertadores2013.news.parsers;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ESPNInglesParser extends ParserDate {
	public SimpleDateFormat getFormateador() {
		return new SimpleDateFormat("MMMM dd, yyyy HH:mm:ss z", new Locale("en","US"));
	}
}
