/*
 * Kinds of live-score events, each carrying the drawable used as its notification icon.
 */
package ar.com.zenvavik.libertadores2013.livescore;

import android.util.Log;

import ar.com.zenvavik.libertadores2013.R;

public enum NotificationType {

	DEFAULT(R.drawable.livescore_notificacion),

	INICIO_DEL_PARTIDO(R.drawable.livescore_inicio_del_partido),

	GOL(R.drawable.livescore_gol),

	FIN_PARTIDO(R.drawable.livescore_fin_del_partido),
	
	INICIO_ENTRETIEMPO(R.drawable.livescore_inicio_del_entretiempo),
	
	FIN_ENTRETIEMPO(R.drawable.livescore_fin_del_entretiempo);
	
	public final int icon;

	private NotificationType(int icon) {
		this.icon = icon;
	}

	/**
	 * Matches the exact constant name; a null or unknown name throws inside valueOf and falls back
	 * to DEFAULT, e.g. "GOL" gives GOL but "gol" gives DEFAULT.
	 */
	public static NotificationType fromName(String name) {
		NotificationType instance;
		try {
			instance = valueOf(name);
		} catch (Exception e) {
			instance = DEFAULT;
			Log.d(LiveScoreService.LOG_TAG, "NotificationType inexistente: " + name);
		}
		return instance;
	}
}
