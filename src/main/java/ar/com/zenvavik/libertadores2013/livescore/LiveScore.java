/*
 * Keeps the live-score settings and the read mark in a private SharedPreferences file. build
 * creates an instance and load fills each field from stored values or defaults. While a feed is
 * read, wasNotNotified compares each entry's publication time with the loaded mark, and
 * markNotified remembers the newest entry notified. persist then moves that newest time into the
 * mark and writes all four values in one commit, so on the next load those entries count as read.
 */
package ar.com.zenvavik.libertadores2013.livescore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.format.Time;
import android.util.Log;

import ar.com.zenvavik.libertadores2013.R;

import java.io.Serializable;
import java.net.URL;

/**
 * Periodicidad, URL del feed y tiempos de las actualizaciones de LiveScore
 * 
 */
public class LiveScore implements Serializable {

	private static final String PREFERENCES = "ca2011.livescore";

	private static final long serialVersionUID = -4140638647271662632L;

	static final String LOG_TAG = "LiveScore";

	private static final String PERIODICITY = "periodicity";

	private static final String FEED_URL = "feedUrl";

	private static final String IGNORE_WARNING = "ignore_warning";

	private static final String LAST_PUBLICATION_READ = "lastPublicationRead";

	/**
	 * Mark used when none was saved; any entry published later than it counts as unread.
	 */
	private static final String DEFAULT_LAST_PUBLICATION_READ = "1980-04-22T16:00:00.000-03:00";

	private Periodicity periodicity;

	private URL feedUrl;

	/**
	 * Publication time up to which entries count as read.
	 */
	private Time lastPublicationRead;

	private boolean warningIgnored;

	/**
	 * Newest entry notified since load; only its publication time is written, by
	 * persistLastPublicationRead.
	 */
	private NotificationData lastPublication;

	/**
	 * Private so instances come from build, which loads the stored values before returning them.
	 */
	private LiveScore() {
		super();
	}

	public Periodicity getPeriodicity() {
		return periodicity;
	}

	public void setPeriodicity(Periodicity periodicity) {
		this.periodicity = periodicity;
	}

	/**
	 * La URL de la cual se obtiene el feed de noticias
	 */
	public URL getFeedUrl() {
		return feedUrl; 
	}

	public void setFeedUrl(URL feedUrl) {
		this.feedUrl = feedUrl;
	}

	public Time getLastPublicationRead() {
		return lastPublicationRead;
	}

	public void setWarningIgnored(boolean warningIgnored) {
		this.warningIgnored = warningIgnored;
	}

	public boolean isWarningIgnored() {
		return warningIgnored;
	}

	/**
	 * True only when the entry was published strictly later than the loaded mark; an entry with
	 * exactly the mark's time is treated as already read.
	 */
	public boolean wasNotNotified(NotificationData data) {
		return data.getPublicationTime().after(lastPublicationRead);
	}

	/**
	 * Keeps the entry with the latest publication time, so the mark ends the same whether the feed
	 * lists the newest entry first or last; an equal time keeps the earlier entry.
	 */
	public void markNotified(NotificationData data) {
		if (lastPublication == null || data.getPublicationTime().after(lastPublication.getPublicationTime())) {
			this.lastPublication = data;
		}
	}

	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public void load(Context context) {
		final SharedPreferences preferences = getPreferences(context);
		loadFeedUrl(context, preferences);
		loadPeriodicity(context, preferences);
		loadLastPublicationRead(context, preferences);
		loadWarningIgnored(context, preferences);
	}

	/**
	 * Falls back to the bundled feed URL string when none is stored; if the text cannot become a
	 * URL, feedUrl keeps its previous value and the cause is only logged.
	 */
	private void loadFeedUrl(Context context, SharedPreferences preferences) {
		String feedUrlString = null;
		try {
			feedUrlString = preferences.getString(FEED_URL,
					context.getString(R.string.livescore_feed_url));
			feedUrl = new URL(feedUrlString);
		} catch (Exception e) {
			Log.i(LOG_TAG, "Feed URL invalido: " + feedUrlString + ". Causa: " + e.getMessage());
		}
	}

	/**
	 * A missing key yields null, which fromString turns into NEVER, so no alarm is set until a
	 * choice is saved.
	 */
	private void loadPeriodicity(Context context, SharedPreferences preferences) {
		final String periodicityString = preferences.getString(PERIODICITY,
				null);
		periodicity = Periodicity.fromString(periodicityString);
	}

	private void loadLastPublicationRead(Context context,
			SharedPreferences preferences) {
		lastPublicationRead = new Time();
		final String lastPublicationReadedString = preferences.getString(
				LAST_PUBLICATION_READ, DEFAULT_LAST_PUBLICATION_READ);
		lastPublicationRead.parse3339(lastPublicationReadedString);
	}

	private void loadWarningIgnored(Context context, SharedPreferences preferences) {
		warningIgnored = preferences.getBoolean(IGNORE_WARNING, false);
	}

	public void persist(Context context) {
		final SharedPreferences preferences = getPreferences(context);
		final Editor preferencesEditor = preferences.edit();
		persistFeedUrl(context, preferencesEditor);
		persistPeriodicity(context, preferencesEditor);
		persistLastPublicationRead(context, preferencesEditor);
		persistWarningIgnored(context, preferencesEditor);
		// commit applies all four keys together and writes them synchronously.
		preferencesEditor.commit();
	}

	private void persistFeedUrl(Context context,
			final Editor preferencesEditor) {
		preferencesEditor.putString(FEED_URL, String.valueOf(getFeedUrl()));
	}

	private void persistPeriodicity(Context context,
			final Editor preferencesEditor) {
		// Stores the constant's name, which loadPeriodicity maps back with fromString; a null
		// periodicity is written as the text "null", which maps to NEVER.
		preferencesEditor.putString(PERIODICITY, String.valueOf(periodicity));
	}

	private void persistWarningIgnored(Context context,
			final Editor preferencesEditor) {
		preferencesEditor.putBoolean(IGNORE_WARNING, warningIgnored);
	}

	private void persistLastPublicationRead(Context context,
			final Editor preferencesEditor) {
		// The newest notified entry becomes the new mark, whatever the feed's order.
		if (lastPublication != null) {
			lastPublicationRead = lastPublication.getPublicationTime();
		}

		// false makes format3339 write a full date and time, the form parse3339 reads back on
		// load.
		preferencesEditor.putString(LAST_PUBLICATION_READ,
				lastPublicationRead.format3339(false));
	}

	public static LiveScore build(Context context) {
		final LiveScore liveScore = new LiveScore();
		liveScore.load(context);
		return liveScore;
	}
}
