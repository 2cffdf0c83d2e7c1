/*
 * Screen that lists news items from the configured feeds. onCreate binds the list view to an
 * adapter backed by the noticias list, then starts a NewsDownloadTask, which fills that adapter.
 * Tapping an item opens a NewsAlertDialog for it.
 */
package ar.com.zenvavik.libertadores2013.news;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ar.com.zenvavik.libertadores2013.Control;
import ar.com.zenvavik.libertadores2013.ControlBotones;
import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.TrackedActivity;

import java.util.ArrayList;

public class NewsActivity extends TrackedActivity {
	private static final String LOG_TAG = NewsActivity.class.getSimpleName();
	/**
	 * This is the same list the adapter wraps, so the adapter's add and clear calls change it too.
	 */
	private ArrayList<NewsItem> noticias;
	private NewsListAdapter newsListAdapter;
	private ListView viewNoticias;
	private boolean estaActualizando;
	private Control controlBotones;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);

		controlBotones = new ControlBotones(this);

		noticias = new ArrayList<NewsItem>();
		newsListAdapter = new NewsListAdapter(this, R.layout.news_item,
				noticias);
		viewNoticias = (ListView) findViewById(R.id.viewListaNoticias);
		viewNoticias.setAdapter(newsListAdapter);

		
		viewNoticias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				reloadAd();
				
				// ArrayAdapter uses the position as the item id, so id and position pick the same
				// entry.
				NewsItem noticiaSeleccionada = noticias.get((int) id);
				NewsAlertDialog alertaConLaNoticia = new NewsAlertDialog(
						NewsActivity.this, noticiaSeleccionada, view, position);
				alertaConLaNoticia.show();
			}
		});

		lanzaDescargaDeNoticias();
	}

	private void lanzaDescargaDeNoticias() {
		noticias.clear();

		NewsDownloadTask tarea = new NewsDownloadTask(this, getApplicationContext(), newsListAdapter);

		// execute runs onPreExecute on this thread, so a missing network surfaces here as
		// NoNetworkException after the task has already shown its error dialog.
		try {
			tarea.execute();
		} catch (NoNetworkException e) {

			Log.e(LOG_TAG,
					getString(R.string.noticias_log_errorDeConexion), e);
		}
	}

	public boolean isEstaActualizando() {
		return estaActualizando;
	}

	public void setEstaActualizando(boolean estaActualizando) {
		this.estaActualizando = estaActualizando;
	}

	@Override
	protected int getTituloSeccionId() {
		return R.string.noticias;
	}
}
