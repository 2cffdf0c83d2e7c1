/*
 * Draws each YoutubeVideo as a row with its title and thumbnail, reusing recycled row views and
 * alternating the row background by position.
 */
package ar.com.zenvavik.libertadores2013.miragoles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;

import java.util.List;

public class AdaptadorListaVideos extends ArrayAdapter<YoutubeVideo> {

	/**
	 * The same list the superclass uses, so getView reads what add and clear change.
	 */
	List<YoutubeVideo> videos;
	Context contexto;

	public AdaptadorListaVideos(Context context, int textViewResourceId, List<YoutubeVideo> videos) {
		super(context, textViewResourceId, videos);
		this.videos = videos;
		this.contexto = context;
	}

	@Override
	public View getView(int posicion, View vistaConvertida, ViewGroup padre) {
		View vista = vistaConvertida;

		// Inflates a new row only when there is no recycled view to reuse.
		if (vista == null) {
			LayoutInflater vi = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vista = vi.inflate(R.layout.miragoles_item, null);
		}

		YoutubeVideo video = videos.get(posicion);
		// The background level is posicion % 2, so rows 0, 2 and 4 get level 0 and rows 1 and 3
		// get level 1. The title and the image are set only if the row layout has those ids.
		if (video != null) {
			TextView titulo = (TextView) vista.findViewById(R.id.TituloVideo);
			ImageView imagen = (ImageView) vista.findViewById(R.id.ImagenVideo);
			if (titulo != null) {
				titulo.setText(video.getTitulo());
			}
			if (imagen != null) {
				imagen.setImageDrawable(video.getThumbnail());
			}
			// Alternar el color de los items
			vista.getBackground().setLevel(posicion % 2);
		}

		return vista;
	}

}
