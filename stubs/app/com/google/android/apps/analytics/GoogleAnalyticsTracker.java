/*
 * Stand-in for the Google Analytics tracker (analytics service, not rebuilt here): it only logs
 * the hits that the app reports.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final String LOG_TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void start(String accountId, int dispatchPeriod, Context context) {
		Log.i(LOG_TAG, "start " + accountId + " every " + dispatchPeriod + " s");
	}

	public void trackPageView(String page) {
		Log.i(LOG_TAG, "page " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(LOG_TAG, "event " + category + "/" + action + "/" + label + "=" + value);
	}

	/**
	 * Sends nothing, unlike the real tracker, which sends queued hits.
	 */
	public void dispatch() {
		Log.i(LOG_TAG, "dispatch");
	}

	public void stop() {
		Log.i(LOG_TAG, "stop");
	}

}
