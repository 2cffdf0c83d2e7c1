/*
 * Fetches the Atom feed on each start and posts a notification for each entry newer than the
 * stored read mark. The constructor wires SAX listeners once: each entry start creates a fresh
 * NotificationData, child elements fill its title, summary, publication time and type, and the
 * entry end asks LiveScore whether it is unread. onHandleIntent loads the settings, opens and
 * parses the feed, then persists, so the mark moves to the newest notified entry. The listeners
 * share the data and liveScore fields, so parsing must come after liveScore is loaded within the
 * same call.
 */
package ar.com.zenvavik.libertadores2013.livescore;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.sax.TextElementListener;
import android.text.format.Time;
import android.util.Log;
import android.util.Xml;

import ar.com.zenvavik.libertadores2013.Launcher;
import ar.com.zenvavik.libertadores2013.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

public class LiveScoreService extends IntentService {

	/**
	 * Atom namespace; the feed and its entries must use it or their listeners never fire.
	 */
	private static final String ATOM = "http://www.w3.org/2005/Atom";

	private static final String NAME = "Libertadores2013 Live Score";

	static final String LOG_TAG = "LiveScoreService";

	private ContentHandler handler;

	private LiveScore liveScore;

	private NotificationData data;

	public LiveScoreService() {
		super(NAME);
		// Field initializers run before this body, so the listener fields are already set when
		// buildHandler registers them.
		buildHandler();
	}

	private void buildHandler() {
		RootElement feed = new RootElement(ATOM, "feed");
		Element entry = feed.getChild(ATOM, "entry");
		entry.setStartElementListener(startEntry);
		entry.setEndElementListener(endEntry);

		Element title = entry.getChild(ATOM, "title");
		title.setTextElementListener(textTitle);

		Element published = entry.getChild(ATOM, "published");
		published.setTextElementListener(textPublished);

		Element summary = entry.getChild(ATOM, "summary");
		summary.setTextElementListener(textSummary);
		
		Element category = entry.getChild(ATOM, "category");
		category.setStartElementListener(startCategory);

		// Elements outside feed/entry, or in another namespace, have no listener and are skipped.
		handler = feed.getContentHandler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		InputStream is = null;
		try {
			Log.d(LOG_TAG, "Starting LiveScore Service");
			liveScore = LiveScore.build(getApplicationContext());
			is = getInputStream(liveScore.getFeedUrl());
			parse(is);
			// Runs only after a complete parse; when reading or parsing throws, the stored mark
			// stays as loaded.
			liveScore.persist(getApplicationContext());
		} catch (LiveScoreException e) {
			Log.i(LOG_TAG, e.getMessage());
			Log.d(LOG_TAG, "Exception", e);
		}
		Log.d(LOG_TAG, "LiveScore Service finished");
	}

	private InputStream getInputStream(URL url) throws LiveScoreException {
		InputStream is;
		try {
			is = url.openStream();
		} catch (IOException e) {
			throw new LiveScoreException("Reading feed URL: " + url, e);
		}
		return is;
	}

	private void parse(InputStream is) throws LiveScoreException {
		try {
			// Any failure, including SAX errors, becomes a LiveScoreException; the finally closes
			// the stream in both cases.
			Xml.parse(is, Xml.Encoding.UTF_8, handler);
		} catch (Exception e) {
			throw new LiveScoreException("Parsing feed response", e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Log.d(LOG_TAG, "Error closing livescore update", e);
			}
		}
	}

	private final StartElementListener startEntry = new StartElementListener() {
		public void start(Attributes attributes) {
			// The timestamp is taken when the entry starts and later serves as both the
			// notification time and its id.
			data = new NotificationData();
			data.setNotificationTimestamp(System.currentTimeMillis());
		}
	};

	private final EndElementListener endEntry = new EndElementListener() {
		public void end() {
			// Runs after all the entry's child elements are read, so the title, summary, type and
			// publication time are already set.
			if (liveScore.wasNotNotified(data)) {
				LiveScoreService.this.notify(data);
				liveScore.markNotified(data);
			}
		}
	};

	private final TextElementListener textTitle = new TextElementListener() {
		public void start(Attributes attributes) {
		}

		public void end(String body) {
			data.setTitle(body);
		}
	};

	private final TextElementListener textSummary = new TextElementListener() {
		public void start(Attributes attributes) {
		}

		public void end(String body) {
			data.setSummary(body);
		}
	};
	
	private final TextElementListener textPublished = new TextElementListener() {
		public void start(Attributes attributes) {
		}

		public void end(String body) {
			Time publicationTime = new Time();
			publicationTime.parse3339(body);
			data.setPublicationTime(publicationTime);
		}
	};
	
	private StartElementListener startCategory = new StartElementListener() {
		public void start(Attributes attributes) {
			// Only the label attribute is read; a missing or unknown label gives DEFAULT.
			data.setNotificationType(NotificationType.fromName(attributes
					.getValue("label")));
		}
	};

	private Notification buildNotification(NotificationData data) {

		final Notification notification = new Notification(
				data.getNotificationType().icon, data.getTitle() + " "
						+ data.getSummary(), data.getNotificationTimestamp());
		// Adds the default sound, and auto-cancel so that tapping the notification removes it.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		final Context context = getApplicationContext();

		final Intent notificationIntent = new Intent(this, Launcher.class);
		// Only goal and end-of-match entries get a "tweet" extra, with the summary formatted into
		// the matching string.
		if (data.getNotificationType().equals(NotificationType.GOL)) {
			notificationIntent.putExtra("tweet", getResources().getString(
					R.string.tweet_grita_gol, data.getSummary()));
		} else if (data.getNotificationType().equals(NotificationType.FIN_PARTIDO)){
			notificationIntent.putExtra("tweet", getResources().getString(
					R.string.tweet_fin_partido, data.getSummary()));
		}
		
		
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// Using the entry id as the request code keeps each notification's PendingIntent separate;
		// FLAG_UPDATE_CURRENT refreshes the extras when the same id recurs.
		final PendingIntent intent = PendingIntent.getActivity(context,
				data.getId(), notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, data.getTitle(),
				data.getSummary(), intent);
		return notification;
	}

	private void sendNotification(int id, final Notification notification) {
		final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(id, notification);
	}

	private void notify(NotificationData data) {
		final Notification notification = buildNotification(data);
		// The same id is passed to notify, so only an entry with an equal id replaces an earlier
		// notification.
		sendNotification(data.getId(), notification);

	}
}
