/*
 * Lists goal videos from a feed and opens one in a viewer when it is tapped. onCreate sets up the
 * list, whose adapter shares the videos list, and then starts a TareaDescargaVideos that fills the
 * adapter in the background. The task calls mostrarMensajeNoHayVideos when nothing was parsed, and
 * the estaActualizando flag gates each new download.
 */
package ar.com.zenvavik.libertadores2013.miragoles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.Control;
import ar.com.zenvavik.libertadores2013.ControlBotones;
import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.TrackedActivity;
import ar.com.zenvavik.libertadores2013.news.NoNetworkException;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ActividadMiraGoles extends TrackedActivity {

	private static final String LOG_TAG = ActividadMiraGoles.class.getSimpleName();
	private List<YoutubeVideo> videos;
	private ListView viewVideos;
	private AdaptadorListaVideos adaptadorListaVideos;
	private TextView mensajeNoHayVideos;
	/**
	 * Launches are skipped while this is true; it is changed only through setEstaActualizando.
	 */
	private boolean estaActualizando;
	private Control controlBotones;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.miragoles);
		controlBotones = new ControlBotones(this);
		inicializar(savedInstanceState);
	}

	protected void inicializar(Bundle savedInstanceState) {
		mensajeNoHayVideos = (TextView) findViewById(R.id.noHayVideosText);
		mensajeNoHayVideos.setText(getApplicationContext().getString(R.string.miragoles_noHayVideos_texto));
		videos = new ArrayList<YoutubeVideo>();
		// ArrayAdapter keeps this list as its backing store, so the adapter's clear and add also
		// change videos.
		adaptadorListaVideos = new AdaptadorListaVideos(getApplicationContext(), R.layout.miragoles_item, videos);
		viewVideos = (ListView) findViewById(R.id.viewListaVideos);
		viewVideos.setAdapter(adaptadorListaVideos);
		viewVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long itemId) {
				// ArrayAdapter's item id is the position, so this gets the tapped row's video.
				YoutubeVideo videoSeleccionado = videos.get((int) itemId);
				Uri uri = Uri.parse(videoSeleccionado.getUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Ir al navegador o aplicación de youtube
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The application context is not an Activity, so starting an activity from it
				// needs the FLAG_ACTIVITY_NEW_TASK added above.
				getApplicationContext().startActivity(intent);
			}
		});
		obtenerVideos();
	}

	private void obtenerVideos() {
		// Hides the no-videos message when a new download starts; the task shows it again if the
		// result is empty.
		mensajeNoHayVideos.setVisibility(View.INVISIBLE);
		videos.clear();
		adaptadorListaVideos.clear();
		mensajeNoHayVideos.setVisibility(View.INVISIBLE);
		lanzaDescargaDeVideos(getUrlGoles());
	}

	private String getUrlGoles() {
		return getApplicationContext().getString(R.string.miragoles_feed_url);
	}

	private void lanzaDescargaDeVideos(String urlGoles) {
		if (!this.estaActualizando()) {
			videos.clear();
			TareaDescargaVideos tarea = new TareaDescargaVideos(this, getApplicationContext(), adaptadorListaVideos,
					urlGoles);
			try {
				// execute runs the task's onPreExecute on this thread. A NoNetworkException thrown
				// there reaches this catch, and the background work never starts; the task has
				// already shown its connection-error dialog.
				tarea.execute(new URL[0]);
			} catch (NoNetworkException e) {
				Log.e(LOG_TAG, getApplicationContext().getString(R.string.miragoles_log_errorDeConexion), e);
			}
		}
	}

	/**
	 * Called by the download task on the UI thread when no video was parsed.
	 */
	public void mostrarMensajeNoHayVideos() {
		mensajeNoHayVideos.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public boolean estaActualizando() {
		return this.estaActualizando;
	}

	public void setEstaActualizando(boolean estaActualizando) {
		this.estaActualizando = estaActualizando;
	}
	
	@Override
	protected int getTituloSeccionId() {
		return R.string.miragoles_titulo;
	}

}
