/*
 * ArrayAdapter that draws each news item as a news_item row showing its title, display date and
 * image.
 */
package ar.com.zenvavik.libertadores2013.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;

import java.util.List;

public class NewsListAdapter extends ArrayAdapter<NewsItem>{
	
	/**
	 * This is the same list given to the superclass, so rows read the items that add and clear
	 * change.
	 */
	private List<NewsItem> noticias;
	private Context context;
		
	public NewsListAdapter(Context context, int textViewResourceId, List<NewsItem> objects) {
		super(context, textViewResourceId, objects);
		noticias = objects;
		this.context = context;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent){
		// A recycled row is reused as is, and only a missing one is inflated. It always inflates
		// news_item, whatever layout id was passed to the constructor.
		if (view == null){
        	LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	view = vi.inflate(R.layout.news_item, null);
        }
		
		NewsItem noticia = noticias.get(position);
        
        // Each child view is set only if the layout has it, so a row layout lacking one of them
        // still works.
        if (noticia != null) {
        	TextView title = (TextView) view.findViewById(R.id.TituloNoticia);
        	TextView date = (TextView) view.findViewById(R.id.FechaNoticia);
        	ImageView image = (ImageView) view.findViewById(R.id.ImagenNoticia);        
                       
            if (title != null) {
            	title.setText(noticia.getTitle());            	
            } 
             
            if(date != null){
            	date.setText(noticia.getDateForScreen());
            }
            
            if(image != null){
            	image.setImageDrawable(noticia.getImage());
            }
        }
        return view;
	}

}
