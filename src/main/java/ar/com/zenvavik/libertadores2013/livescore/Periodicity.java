/*
 * Lists the polling intervals offered in the dialog, each with its label resource and length, and
 * schedules the service alarm for the chosen one. The constant order fixes the dialog positions
 * that values(Context) and valueOf(int) use.
 */
package ar.com.zenvavik.libertadores2013.livescore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import ar.com.zenvavik.libertadores2013.R;

/**
 * Periodicidades posibles para el LiveScore
 * 
 */
public enum Periodicity {

	/**
	 * NEVER has zero minutes and overrides schedule to cancel the alarm instead of setting one.
	 */
	NEVER(R.string.livescore_periodicidad_off, 0) {
		public void schedule(AlarmManager alarmManager, PendingIntent intent) {
			alarmManager.cancel(intent);
		}
	},

	EVERY_03_MINUTES(R.string.livescore_periodicidad_03, 3),

	EVERY_05_MINUTES(R.string.livescore_periodicidad_05, 5),

	EVERY_10_MINUTES(R.string.livescore_periodicidad_10, 10);

	public final int textId;
	public final int minutes;
	public final int millis;

	private Periodicity(int textId, int minutes) {
		this.textId = textId;
		this.minutes = minutes;
		// e.g. 3 minutes gives 180000 ms.
		this.millis = 60000 * minutes;
	}

	public String getText(Context context) {
		return context.getString(textId);
	}

	public static String[] values(Context context) {
		final Periodicity[] instances = values();
		final String[] values = new String[instances.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = instances[i].getText(context);
		}
		return values;
	}

	public static Periodicity valueOf(int index) {
		final Periodicity[] instances = values();
		// Positions at or past the end fall back to NEVER, e.g. 4 gives NEVER while 1 gives
		// EVERY_03_MINUTES.
		return index < instances.length ? instances[index] : NEVER;
	}

	public static Periodicity fromString(String name) {
		Periodicity instance;
		try {
			instance = valueOf(name);
		} catch (Exception e) {
			instance = NEVER;
			Log.d(LiveScoreService.LOG_TAG, "Periodicity inexistente: " + name);
		}
		return instance;
	}

	public void schedule(AlarmManager alarmManager, PendingIntent intent) {
		final long firstTime = SystemClock.elapsedRealtime();
		// Inexact repeating alarm on elapsed time that wakes the device, with the first run due
		// now; an alarm for the same PendingIntent is replaced.
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				firstTime, millis, intent);
	}
}
