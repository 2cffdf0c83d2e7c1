/*
 * Downloads the goals feed over HTTP, parses it into YoutubeVideo objects and adds them to the
 * list adapter. On the UI thread, onPreExecute checks the network; with none it shows an alert and
 * throws NoNetworkException. Otherwise it clears the adapter and shows a progress dialog that can
 * be cancelled. doInBackground fetches the whole XML as text and hands it to VideosParser.
 * onPostExecute adds the parsed videos, or asks the activity to show its no-videos message, and
 * then dismisses the dialog. Cancelling the dialog cancels the task, and onCancelled empties both
 * the adapter and the list.
 */
package ar.com.zenvavik.libertadores2013.miragoles;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.news.NoNetworkException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TareaDescargaVideos extends AsyncTask<URL, String, List<YoutubeVideo>> {

	/**
	 * Used only by setConnectTimeout, so it limits making the connection, not reading from it.
	 */
	private static final int TIMEOUT_CONEXION = 30000; // 30 segundos
	/**
	 * Character buffer size for the BufferedReader.
	 */
	private static final int TAMANO_BUFFER = 512;
	private static final String LOG_TAG = TareaDescargaVideos.class.getSimpleName();

	private String urlGoles;
	private AdaptadorListaVideos adaptadorListaVideos;
	private ProgressDialog progressDialog;
	private ActividadMiraGoles actividad;
	private Context contexto;
	/**
	 * Starts as an empty list, so a failed download or parse leaves it empty and leads to the
	 * no-videos message.
	 */
	private List<YoutubeVideo> videosParseados;

	public TareaDescargaVideos(ActividadMiraGoles actividad, Context contexto, AdaptadorListaVideos videosAdapter,
			String urlGoles) {
		super();
		this.adaptadorListaVideos = videosAdapter;
		this.actividad = actividad;
		this.contexto = contexto;
		this.videosParseados = new ArrayList<YoutubeVideo>();
		this.urlGoles = urlGoles;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!hayRedDisponible(contexto)) {
			mostrarMensajeErrorDeConexion();
			// Thrown before doInBackground, so no request is made; the caller catches it around
			// execute.
			throw new NoNetworkException();
		}
		adaptadorListaVideos.clear();

		// A dialog needs a live activity window, so none is shown once the activity is finishing.
		if (!actividad.isFinishing()) {
			progressDialog = ProgressDialog.show(actividad, contexto.getString(R.string.miragoles_espere),
					contexto.getString(R.string.miragoles_descargandoVideos), true, true);

			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) also interrupts the worker thread if it is running.
					TareaDescargaVideos.this.cancel(true);
				}
			});
		}
	}

	public boolean hayRedDisponible(Context contexto) {
		ConnectivityManager connectivityManager = (ConnectivityManager) contexto
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Needs an active network that reports both available and connected. With no active
		// network, getActiveNetworkInfo returns null and this is false.
		return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();

	}

	private void mostrarMensajeErrorDeConexion() {
		if (!actividad.isFinishing()) {
			AlertDialog.Builder errorDeConexion = new AlertDialog.Builder(actividad);
			errorDeConexion.setTitle(R.string.miragoles_errorDeConexion_titulo);
			errorDeConexion.setMessage(R.string.miragoles_errorDeConexion_texto);
			errorDeConexion.setNegativeButton(R.string.miragoles_errorDeConexion_salir,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog's only button closes the screen, since the list cannot
							// load without a connection.
							actividad.finish();

						}
					});
			errorDeConexion.show();
		}
	}

	@Override
	protected List<YoutubeVideo> doInBackground(URL... params) {
		VideosParser parser = new VideosParser();
		try {
			// On SAXException or IOException the assignment is skipped, and the earlier empty list
			// is returned.
			videosParseados = parser.parsear(obtenerXml(urlGoles).toString());

		} catch (SAXException e) {
			Log.e(LOG_TAG, contexto.getString(R.string.miragoles_log_errorDeParseo), e);
		} catch (IOException e) {
			Log.e(LOG_TAG, contexto.getString(R.string.miragoles_log_errorDeConexion), e);
		}
		return videosParseados;
	}

	private StringBuffer obtenerXml(String fuenteUrl) throws IOException {
		URL url = new URL(fuenteUrl);
		HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
		StringBuffer xml = new StringBuffer();

		try {

			conexion.setConnectTimeout(TIMEOUT_CONEXION);
			BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()), TAMANO_BUFFER);

			String linea = reader.readLine();
			while (linea != null) {
				// readLine drops line breaks, so each line gets its own back.
				xml.append(linea).append('\n');
				linea = reader.readLine();
			}
			reader.close();
		} finally {
			// disconnect runs even when reading throws, so the connection is released either way.
			conexion.disconnect();
		}

		return xml;
	}

	@Override
	protected void onPostExecute(List<YoutubeVideo> result) {
		super.onPostExecute(result);

		// Reads the field, which holds the same list that doInBackground returned as result.
		if (videosParseados.size() != 0) {
			for (YoutubeVideo video : videosParseados) {
				adaptadorListaVideos.add(video);
			}
		}

		else {
			actividad.mostrarMensajeNoHayVideos();
		}
		adaptadorListaVideos.notifyDataSetChanged();

		if (!actividad.isFinishing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		adaptadorListaVideos.clear();
		this.videosParseados.clear();
	}

	@Override
	protected void onProgressUpdate(String... progreso) {
		super.onProgressUpdate(progreso);

		// Creates the dialog when onPreExecute did not; otherwise it only replaces the message
		// with progreso[0].
		if (progressDialog == null) {

			if (!actividad.isFinishing()) {
				progressDialog = ProgressDialog
						.show(actividad, contexto.getString(R.string.miragoles_espere), progreso[0]);
			}
		}

		else if (!actividad.isFinishing()) {
			progressDialog.setMessage(progreso[0]);
		}
		adaptadorListaVideos.notifyDataSetChanged();
	}

}
