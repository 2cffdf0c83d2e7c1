/*
 * Handles any broadcast it is registered for by reloading the saved settings and passing the
 * service PendingIntent to the saved periodicity, which starts the repeating alarm or, for NEVER,
 * cancels it.
 */
package ar.com.zenvavik.libertadores2013.livescore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LiveScoreBroadcastReceiver extends BroadcastReceiver {

	public LiveScoreBroadcastReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Built like the one in LiveScoreControl, with request code 0 and the same service, so
		// both refer to one alarm.
		final PendingIntent liveScorePendingIntent = PendingIntent
				.getService(context, 0, new Intent(context, LiveScoreService.class), 0);
		final LiveScore liveScore = LiveScore.build(context);
		liveScore.getPeriodicity().schedule(getAlarmManager(context), liveScorePendingIntent);
	}

	private AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

}
