/*
 * Shows tweets that match a search string from resources in a list; TweetsDownloadTask fetches
 * them into a shared TweetsListAdapter. onCreate wires the refresh, tweet and language buttons,
 * picks Portuguese or Spanish from the device locale and starts the first fetch. The
 * estaActualizando flag is set here once a task starts and is cleared by the task when it
 * finishes. Every button that fetches checks this flag, so no new fetch starts while one is in
 * progress. Language buttons store the chosen code first, so a click during a download still
 * affects the next fetch.
 */
package ar.com.zenvavik.libertadores2013.supporterstweets;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.TrackedActivity;
import ar.com.zenvavik.libertadores2013.news.NoNetworkException;

import java.util.Locale;

public class SupportersTweetsActivity extends TrackedActivity
{
	private TweetsListAdapter tweetsListAdapter;
	private ListView viewTweets;
	private boolean estaActualizando;
	private String tweetsLanguage;

	private static final String LOG_TAG = SupportersTweetsActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supporterstweets);
		// The adapter reuses the news_item row layout and is handed to each download task, which
		// clears and refills it.
		this.tweetsListAdapter = new TweetsListAdapter(this, R.layout.news_item);
		this.viewTweets = (ListView) findViewById(R.id.viewListaTweets);
		this.viewTweets.setAdapter(this.tweetsListAdapter);
		ImageButton botonActualizar = (ImageButton) findViewById(R.id.botonImagenActualizar);
		botonActualizar.setOnClickListener(this
				.getListenerActualizarTweets());
        ImageButton botonTwittear = (ImageButton) findViewById(R.id.botonImagenTwittear);
        botonTwittear.setOnClickListener(this.getListenerTwittear());
        ImageButton botonIdiomaEspanol = (ImageButton) findViewById(R.id.botonIdiomaEspanol);
        botonIdiomaEspanol.setOnClickListener(this
				.getListenerIdiomaEspanol());
        ImageButton botonIdiomaPortugues = (ImageButton) findViewById(R.id.botonIdiomaPortugues);
        botonIdiomaPortugues.setOnClickListener(this
				.getListenerIdiomaPortugues());
        ImageButton botonIdiomaTodos = (ImageButton) findViewById(R.id.botonIdiomaTodos);
        botonIdiomaTodos.setOnClickListener(this
				.getListenerIdiomaTodos());
    
        // Obtebtemos el idioma de defecto del dispositivo
        String currentLanguage = Locale.getDefault().getLanguage();
        
        // Si ese idioma es el portugues, hacemos la búsqueda buscando
        // en este idioma. En cualquier otro idioma (inglés, español, etc)
        // hacemos la búsqueda en español
		if (currentLanguage.equals("pt")) {
			this.setTweetsLanguage(currentLanguage);
		} else {
			this.setTweetsLanguage("es");
		}
		
        // Comenzar a obtener los tweets
        this.obtenerTweets(tweetsLanguage);
	}

	private void obtenerTweets(String tweetsLanguage)
	{
		// The application context serves strings, the toast and the connectivity check, while the
		// activity itself is passed for the error dialog and the busy flag.
		TweetsDownloadTask tarea = new TweetsDownloadTask(this, this
				.getApplicationContext(), this.tweetsListAdapter,
				getResources().getString(R.string.tweets_busqueda), tweetsLanguage);
		try
		{
			// execute runs the task's onPreExecute on this thread, so its NoNetworkException
			// surfaces here; the flag then stays false and the task's dialog deals with the user.
			tarea.execute();
			this.setEstaActualizando(true);
		} catch (NoNetworkException e)
		{
			Log.e(LOG_TAG, getString(R.string.tweets_log_errorDeConexion), e);
		}
	}

	private View.OnClickListener getListenerActualizarTweets()
	{
		return new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Clicks are ignored while a download is running.
				if (!isEstaActualizando())
				{
					obtenerTweets(getTweetsLanguage());
				}
			}
		};
	}

    private View.OnClickListener getListenerTwittear()
    {
        return new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The share URI is the twittear string resource as it stands, opened by whatever
                // handles ACTION_VIEW.
                Uri.Builder builder = getUriCompartirEnTwitter().buildUpon();
                Uri uri = builder.build();
                if (Log.isLoggable("TWEET", Log.DEBUG)) {
                    Log.d("TWEET", "Compartir en Twitter: "
                            + uri.toString());
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        uri);

                startActivity(intent);
            }

            private Uri getUriCompartirEnTwitter()
            {
                return Uri.parse(getResources().getString(R.string.twittear));
            }
        };
    }
    
	private View.OnClickListener getListenerIdiomaEspanol()
	{
		return new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The language is stored even while a download is running, so the next refresh
				// uses it.
				setTweetsLanguage("es");
				if (!isEstaActualizando())
				{
					obtenerTweets(getTweetsLanguage());
				}
			}
		};
	}

	private View.OnClickListener getListenerIdiomaPortugues()
	{
		return new View.OnClickListener()
		{
			public void onClick(View v)
			{
				setTweetsLanguage("pt");
				if (!isEstaActualizando())
				{
					obtenerTweets(getTweetsLanguage());
				}
			}
		};
	}
	
	private View.OnClickListener getListenerIdiomaTodos()
	{
		return new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// An empty code is stored for the all-languages button and passed unchanged to the
				// query.
				setTweetsLanguage("");
				if (!isEstaActualizando())
				{
					obtenerTweets(getTweetsLanguage());
				}
			}
		};
	}	
	
	public boolean isEstaActualizando()
	{
		return estaActualizando;
	}

	public void setEstaActualizando(boolean estaActualizando)
	{
		this.estaActualizando = estaActualizando;
	}

	@Override
	protected int getTituloSeccionId()
	{
		return R.string.tribunatwittera;
	}

	public String getTweetsLanguage() {
		return tweetsLanguage;
	}

	public void setTweetsLanguage(String tweetsLanguage) {
		this.tweetsLanguage = tweetsLanguage;
	}
}
