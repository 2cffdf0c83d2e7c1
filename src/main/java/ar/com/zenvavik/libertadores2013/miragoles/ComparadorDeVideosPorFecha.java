package ar.com.zenvavik.libertadores2013.miragoles;

import java.util.Comparator;

/**
 * Sorts newest first by swapping the operands; a video whose date could not be read goes last.
 */
public class ComparadorDeVideosPorFecha implements Comparator<YoutubeVideo>{

	
	@Override
	public int compare(YoutubeVideo video1, YoutubeVideo video2) {
	
		if (video1.getFecha() == null || video2.getFecha() == null) {
			return (video1.getFecha() == null ? 1 : 0) - (video2.getFecha() == null ? 1 : 0);
		}
		return video2.getFecha().compareTo(video1.getFecha());
	}

}
