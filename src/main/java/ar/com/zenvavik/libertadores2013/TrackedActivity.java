/*
 * Base activity that adds usage tracking and a coming-matches marquee to every subclass. onCreate
 * loads the saved preferences and then starts the analytics tracker, but only when tracking is
 * enabled. onResume reports each visit as a page view, and onStart fills the comingMatchesMarquee
 * view through a NextMatchesTask. The menuTracking item flips the flag, persists it and restarts
 * the tracker. Every tracker call checks that same flag and swallows any exception.
 */
package ar.com.zenvavik.libertadores2013;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.matches.NextMatchesTask;
import ar.com.zenvavik.libertadores2013.tracking.GeneralPreferences;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public abstract class TrackedActivity extends BasicActivity {

	/**
	 * Stays null until startTracker runs with tracking enabled.
	 */
	private GoogleAnalyticsTracker tracker;
	protected GeneralPreferences generalPreferences = new GeneralPreferences();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before startTracker, which reads the loaded flag.
		generalPreferences.load(getApplicationContext());
		super.onCreate(savedInstanceState);
		startTracker();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		TextView comingMatchesMarquee = (TextView) findViewById(R.id.comingMatchesMarquee);
        NextMatchesTask nextMatchesTask = new NextMatchesTask(this, comingMatchesMarquee);
        nextMatchesTask.execute();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		trackPageView(getLocalClassName());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res;
		switch (item.getItemId()) {
		case R.id.menuTracking:
			changeTracking();
			res = true;
			break;
		default:
			res = super.onOptionsItemSelected(item);
		}
		return res;
	}

	private void changeTracking() {
		// Stop runs before the toggle and start runs after it, so each sees the right state. If
		// tracking was on, stop dispatches and stops, and then start does nothing. If tracking was
		// off, stop does nothing and start creates the tracker.
		stopTracker();
		
		generalPreferences.setTrackingEnabled(!generalPreferences.isTrackingEnabled());
		generalPreferences.persist(getApplicationContext());
		
		startTracker();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		changeMenuItemTitle(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	private void changeMenuItemTitle(Menu menu) {
		int menuTitle = R.string.menu_tracking_enabled;
		if (!generalPreferences.isTrackingEnabled()) {
			menuTitle = R.string.menu_tracking_disabled;
		}
		// The menu must already contain the menuTracking item.
		menu.findItem(R.id.menuTracking).setTitle(menuTitle);
	}

	private void startTracker() {
		try {
			if (generalPreferences.isTrackingEnabled()) {
				tracker = GoogleAnalyticsTracker.getInstance();
				tracker.start(getString(R.string.ga_key), 300, getApplicationContext());
			}
		} catch (Exception e) {
		}
	}

	private void stopTracker() {
		try {
			if (generalPreferences.isTrackingEnabled()) {
				tracker.dispatch();
				tracker.stop();
			}
		} catch (Exception e) {
		}
	}

	public void trackPageView(String pageName) {
		try {
			if (generalPreferences.isTrackingEnabled()) {
				// A name such as "MainActivity" is sent as "/MainActivity".
				tracker.trackPageView("/" + pageName);
			}
		} catch (Exception e) {
		}
	}

	public void trackEvent(String category, String action, String label, int value) {
		try {
			if (generalPreferences.isTrackingEnabled()) {
				tracker.trackEvent(category, action, label, value);
			}
		} catch (Exception e) {
		}
	}

}
