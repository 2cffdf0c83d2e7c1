/*
 * Searches Twitter through twitter4j on a background thread and streams each result into the list
 * adapter. onPreExecute checks connectivity on the UI thread. Without a network it shows an exit
 * dialog and throws NoNetworkException out of execute; otherwise it clears the list and shows a
 * connecting toast. doInBackground runs the search with the stored query and language, turns each
 * tweet into a TweetItem and publishes it. onProgressUpdate appends each item, and onPostExecute
 * refreshes the list and clears the activity's busy flag.
 */
package ar.com.zenvavik.libertadores2013.supporterstweets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.news.NoNetworkException;

import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Tweet;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;

import java.util.List;

public class TweetsDownloadTask extends AsyncTask<Void, TweetItem, Void>
{
	private Context context;
	private String busqueda;
	private String tweetsLanguage;
	private TweetsListAdapter tweetsListAdapter;
	private Toast toast;
	private SupportersTweetsActivity activity;

	private static final String LOG_TAG = TweetsDownloadTask.class
			.getSimpleName();

	public TweetsDownloadTask(SupportersTweetsActivity activity,
			Context context, TweetsListAdapter tweetsAdapter, String busqueda, String tweetsLanguage)
	{
		this.tweetsListAdapter = tweetsAdapter;
		this.activity = activity;
		this.context = context;
		this.busqueda = busqueda;
		this.tweetsLanguage = tweetsLanguage;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if (!this.hayRedDisponible(context))
		{
			this.mostrarMensajeErrorDeConexion();
			// Thrown after the dialog is shown so that the caller of execute stops, and
			// doInBackground then never runs.
			throw new NoNetworkException();
		} else
		{
			tweetsListAdapter.clear();
			CharSequence mensaje = context
					.getString(R.string.tweets_conectando);
			this.toast = Toast.makeText(this.context, mensaje,
					Toast.LENGTH_LONG);
			// The toast is kept in a field so that doInBackground can cancel it once the results
			// arrive.
			toast.show();
		}
	}

	private void mostrarMensajeErrorDeConexion()
	{
		AlertDialog.Builder errorDeConexion = new AlertDialog.Builder(activity);
		errorDeConexion
				.setTitle(R.string.tweets_errorDeConexion_titulo);
		errorDeConexion.setMessage(R.string.tweets_errorDeConexion_texto);
		errorDeConexion.setNegativeButton(
				R.string.tweets_errorDeConexion_salir,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						activity.finish();
					}
				});
		errorDeConexion.show();
	}

	public boolean hayRedDisponible(Context contexto)
	{
		boolean hayRedDisponible = false;
		ConnectivityManager cm = (ConnectivityManager) contexto
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// True only when an active network exists and reports itself both available and connected;
		// getActiveNetworkInfo returns null when there is none.
		if (!((networkInfo == null) || (!networkInfo.isAvailable()) || (!networkInfo
				.isConnected())))
		{
			hayRedDisponible = true;
		}
		return hayRedDisponible;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		try
		{

			Twitter twitter = new TwitterFactory().getInstance();
			Query query = new Query(this.busqueda);
			query.setLang(tweetsLanguage);
			QueryResult result = twitter.search(query);
			this.toast.cancel();
			for (Tweet tweet : (List<Tweet>) result.getTweets())
			{
				TweetItem tweetActual = new TweetItem();
				tweetActual.setUser(tweet.getFromUser());
				tweetActual.setProfileImageUrl(tweet.getProfileImageUrl());
				tweetActual.setText(tweet.getText());
				tweetActual.setDateCreated(tweet.getCreatedAt());
				publishProgress(tweetActual);
			}
		} catch (Exception e)
		{
			// Any failure, including a search error, is only logged; the task still completes
			// normally, so onPostExecute runs and the busy flag is cleared.
			Log.e(LOG_TAG, context
					.getString(R.string.tweets_log_errorDeConexion), e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		this.tweetsListAdapter.notifyDataSetChanged();
		activity.setEstaActualizando(false);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		// Cancelling empties the list of any tweets already added.
		this.tweetsListAdapter.clear();
	}

	@Override
	protected void onProgressUpdate(TweetItem... progreso)
	{
		super.onProgressUpdate(progreso);
		this.tweetsListAdapter.add(progreso[0]);
		this.tweetsListAdapter.notifyDataSetChanged();
	}
}
