package ar.com.zenvavik.libertadores2013.miragoles;

import java.util.Comparator;

/**
 * Sorts newest first by swapping the operands.
 */
public class ComparadorDeVideosPorFecha implements Comparator<YoutubeVideo>{

	
	@Override
	public int compare(YoutubeVideo video1, YoutubeVideo video2) {
	
		return video2.getFecha().compareTo(video1.getFecha());
	}

}
