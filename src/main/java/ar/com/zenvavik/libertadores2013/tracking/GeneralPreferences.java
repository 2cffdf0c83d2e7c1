/*
 * Holds two user flags in memory, whether tracking is on and whether news was shown, and copies
 * them to and from a private Android shared-preferences store. Callers load with a Context to fill
 * the fields, change them through the setters, then call persist to write both back together.
 */
package ar.com.zenvavik.libertadores2013.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class GeneralPreferences {
	
	private boolean isTrackingEnabled;
	private boolean isShowedNews;
	
	/**
	 * Name of the store file; renaming it makes earlier saved values unreadable, so defaults apply
	 * again.
	 */
	private static final String PREFERENCES = "ca2011.general";
	
	private static final String TRACKING_ENABLED = "trackingEnabled";
	
	private static final String SHOWED_NEWS = "showedNews";

	public void load(Context context) {
		SharedPreferences preferences = getPreferences(context);
		loadTrackingEnabled(context, preferences);
		loadShowedNews(context, preferences);
	}
	
	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private void loadTrackingEnabled(Context context,
			SharedPreferences preferences) {
		// Absent key yields true, so tracking starts enabled until saved otherwise.
		setTrackingEnabled(preferences.getBoolean(TRACKING_ENABLED, true));
	}
	
	private void loadShowedNews(Context context,
			SharedPreferences preferences) {
		// Absent key yields false, so news counts as not yet shown.
		setShowedNews(preferences.getBoolean(SHOWED_NEWS, false));
	}

	public void persist(Context context) {
		SharedPreferences preferences = getPreferences(context);
		Editor preferencesEditor = preferences.edit();
		persistTrackingEnabled(context, preferencesEditor);
		persistShowedNews(context, preferencesEditor);
		// Both keys go out in this single synchronous commit.
		preferencesEditor.commit();
	}

	private void persistTrackingEnabled(Context context,
			Editor preferencesEditor) {
		preferencesEditor.putBoolean(TRACKING_ENABLED, isTrackingEnabled);
	}
	
	private void persistShowedNews(Context context,
			Editor preferencesEditor) {
		preferencesEditor.putBoolean(SHOWED_NEWS, isShowedNews);
	}

	
	public void setTrackingEnabled(boolean isTrackingEnabled) {
		this.isTrackingEnabled = isTrackingEnabled;
	}

	public boolean isTrackingEnabled() {
		return isTrackingEnabled;
	}
	
	public void setShowedNews(boolean isShowedNews) {
		this.isShowedNews = isShowedNews;
	}

	public boolean isShowedNews() {
		return isShowedNews;
	}
	
}
