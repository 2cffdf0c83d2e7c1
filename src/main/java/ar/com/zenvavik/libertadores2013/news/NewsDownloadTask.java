/*
 * Downloads every configured news feed off the UI thread and puts the parsed items into the
 * screen's list adapter. onPreExecute runs on the caller's thread: it checks connectivity, clears
 * the adapter and shows a toast. doInBackground then fetches and parses each feed in turn.
 * onPostExecute sorts the collected items newest first, adds them to the adapter, gives each one
 * its source icon and clears the activity's updating flag. Feed settings come from four
 * string-array resources read by the same index, so those arrays must line up entry by entry.
 */
package ar.com.zenvavik.libertadores2013.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.news.parsers.ParserSAX;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xml.sax.SAXException;

public class NewsDownloadTask extends AsyncTask<Void, NewsItem, Void> {
	private static final String LOG_TAG = NewsDownloadTask.class
			.getSimpleName();
	/**
	 * In milliseconds, so 30 seconds; it bounds only connecting, not reading.
	 */
	private static final int TIMEOUT_CONEXION = 30000;
	/**
	 * Size, in chars, of the BufferedReader's buffer.
	 */
	private static final int TAMANO_BUFFER = 512;

	private NewsActivity actividad;
	private Toast toast;
	private List<NewsItem> noticiasDelEquipo;
	private List<NewsItem> noticiasDescargadas;
	private Context contexto;
	private NewsListAdapter adaptadorListaNoticias;

	public NewsDownloadTask(NewsActivity actividad, Context contexto,
			NewsListAdapter noticiasAdapter) {
		super();
		this.adaptadorListaNoticias = noticiasAdapter;
		this.actividad = actividad;
		this.contexto = contexto;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (!hayRedDisponible(contexto)) {
			mostrarMensajeErrorDeConexion();

			// Because this runs inside execute, the exception reaches the caller rather than the
			// background thread, and doInBackground never starts.
			throw new NoNetworkException();
		}

		adaptadorListaNoticias.clear();

		CharSequence mensaje = contexto
				.getString(R.string.noticias_conectando);
		int duracion = Toast.LENGTH_LONG;

		toast = Toast.makeText(contexto, mensaje, duracion);
		toast.show();
	}

	private void mostrarMensajeErrorDeConexion() {
		AlertDialog.Builder errorDeConexion = new AlertDialog.Builder(actividad);

		errorDeConexion.setTitle(R.string.noticias_errorDeConexion_titulo);
		errorDeConexion.setMessage(R.string.noticias_errorDeConexion_texto);
		errorDeConexion.setNegativeButton(
				R.string.noticias_errorDeConexion_salir,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						actividad.finish();
					}
				});
		errorDeConexion.show();
	}

	/**
	 * True only when there is an active network that is both available and connected; with no
	 * active network the info is null, so the result is false.
	 */
	public boolean hayRedDisponible(Context contexto) {
		ConnectivityManager cm = (ConnectivityManager) contexto
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		return networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected();
	}

	@Override
	protected Void doInBackground(Void... params) {
		Resources res = actividad.getResources();

		// Entry i of each array describes feed i; an array shorter than feedsUrls throws
		// ArrayIndexOutOfBoundsException inside the loop.
		String[] feedsUrls = res.getStringArray(R.array.feeds_urls);
		String[] feedsFuentes = res.getStringArray(R.array.feeds_fuentes);
		String[] feedsFormatos = res.getStringArray(R.array.feeds_formatos);
		String[] feedsCharsets = res.getStringArray(R.array.feeds_charsets);

		noticiasDescargadas = new ArrayList<NewsItem>();

		for (int numeroFeed = 0; numeroFeed < feedsUrls.length; numeroFeed++) {
			String fuente = feedsFuentes[numeroFeed];
			String formato = feedsFormatos[numeroFeed];
			String fuenteUrl = feedsUrls[numeroFeed];
			String charset = feedsCharsets[numeroFeed];
			List<NewsItem> noticiasDeUnFeed = descargarFeed(fuente, fuenteUrl,
					formato, charset);
			// A null result leaves that feed out, and the remaining feeds still load.
			if (noticiasDeUnFeed != null) {
				noticiasDescargadas.addAll(noticiasDeUnFeed);

			}
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(NewsItem... progreso) {
		super.onProgressUpdate(progreso);

		// Runs on the UI thread and adds only the first item passed in each call.
		adaptadorListaNoticias.add(progreso[0]);
		adaptadorListaNoticias.notifyDataSetChanged();
	}

	private List<NewsItem> descargarFeed(String fuente, String fuenteUrl,
			String fuenteFormato, String charset) {
		StringBuffer archivoXmlBaseStrBuf;
		HttpURLConnection conexion = null;
		ParserSAX parser = new ParserSAX();
		InputStream inputStream = null;

		try {
			URL url = new URL(fuenteUrl);
			conexion = (HttpURLConnection) url.openConnection();
			conexion.setConnectTimeout(TIMEOUT_CONEXION);

			inputStream = conexion.getInputStream();
			// An unknown charset name throws UnsupportedEncodingException, which is an
			// IOException, so it is logged as a connection error.
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream, charset);
			BufferedReader miBuff = new BufferedReader(inputStreamReader,
					TAMANO_BUFFER);
			// readLine drops line breaks, so each line gets its own back.
			String linea = miBuff.readLine();
			archivoXmlBaseStrBuf = new StringBuffer();

			while (linea != null) {
				archivoXmlBaseStrBuf.append(linea).append('\n');
				linea = miBuff.readLine();
			}

			miBuff.close();

			String archivoXml = archivoXmlBaseStrBuf.toString();
			parser.parsear(archivoXml, fuente, fuenteFormato,
						    this.getCantidadNoticiasPorFuente());
		} catch (SAXException e) {
			Log.e(LOG_TAG, contexto.getString(R.string.noticias_log_errorDeParseo)
						   + " " + fuente);
		}

		catch (MalformedURLException e) {
			// MalformedURLException is a subclass of IOException, so this handler must stay above
			// the IOException one or it would not compile.
			Log.e(LOG_TAG, contexto.getString(R.string.noticias_log_errorDeUrl));
		}

		catch (IOException e) {
			Log.e(LOG_TAG, contexto.getString(R.string.noticias_log_errorDeConexion));
		} finally {
			if (conexion != null) {
				conexion.disconnect();
			}
		}

		// This is reached after a logged failure as well; whatever the parser holds at that point
		// is returned as is.
		return parser.getNoticias();
	}

	private int getCantidadNoticiasPorFuente() {
		// The per-source count is stored as a string resource; a non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(contexto.getString(R.string.feeds_cantidad_noticias_por_fuente));
	}

	@Override
	protected void onPostExecute(Void param) {
		super.onPostExecute(param);
		NewsComparator comparador = new NewsComparator();

		// There are no news only when both lists are null or empty; the dialog shown then offers
		// nothing but leaving the screen.
		if(!this.noHayNoticias()){
			Collections.sort(noticiasDescargadas, comparador);

			for (NewsItem n : noticiasDescargadas) {
				adaptadorListaNoticias.add(n);
			}
	
			this.colocarImagenesNoticiasDeFeeds();
		} 
		else {
			this.mostrarMensajeNoHayNoticias();
		}
		
		// Runs in both branches, so the list refreshes and the update ends either way.
		adaptadorListaNoticias.notifyDataSetChanged();
		actividad.setEstaActualizando(false);
	}
	
	private boolean noHayNoticias(){
		return ((noticiasDescargadas == null || noticiasDescargadas.size() == 0) &&
			    (noticiasDelEquipo == null || noticiasDelEquipo.size() == 0));
	}
	
	private void mostrarMensajeNoHayNoticias(){
		AlertDialog.Builder noHayNoticias = new AlertDialog.Builder(actividad);

		noHayNoticias.setTitle(R.string.noticias_noHayNoticias_titulo);
		noHayNoticias.setMessage(R.string.noticias_noHayNoticias_texto);
		noHayNoticias.setNegativeButton(
				R.string.noticias_noHayNoticias_salir,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						actividad.finish();
					}
				});
		noHayNoticias.show();	
	}

	private void colocarImagenesNoticiasDeFeeds() {
		for (NewsItem n: noticiasDescargadas) {
			// Looks up the drawable named news_ plus the lower-cased source, so source Abc uses
			// news_abc. A missing drawable gives id 0, and getDrawable then throws
			// Resources.NotFoundException.
			n.setImage(contexto.getResources().getDrawable(contexto.getResources().getIdentifier(
					   "news_" + n.getSource().toLowerCase(), "drawable", 
					   contexto.getPackageName())));
		}	
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		// Both lists are emptied so that a cancelled run leaves nothing shown.
		adaptadorListaNoticias.clear();
		
		noticiasDescargadas.clear();
	}
}
