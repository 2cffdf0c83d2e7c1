/*
 * Orders news newest first: the later date sorts earlier, and a null date throws
 * NullPointerException.
 */
package ar.com.zenvavik.libertadores2013.news;

import java.util.Comparator;


public class NewsComparator implements Comparator<NewsItem> {
	@Override
	public int compare(NewsItem noticia1, NewsItem noticia2) {
		return noticia2.getDate().compareTo(noticia1.getDate());
	}

}
