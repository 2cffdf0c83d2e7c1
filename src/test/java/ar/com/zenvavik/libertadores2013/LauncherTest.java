/*
 * Drives Launcher under Robolectric: the buttons and links it starts, the coming-matches marquee
 * at two clock settings, the share dialog for a tweet extra, and the options menu for live score
 * periodicity, feedback mail and tracking. Started intents are read from the activity's shadow.
 * The main looper is idled after clicks whose effects are posted rather than run at once.
 */
package ar.com.zenvavik.libertadores2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.matches.StageMatches;
import ar.com.zenvavik.libertadores2013.miragoles.ActividadMiraGoles;
import ar.com.zenvavik.libertadores2013.news.NewsActivity;
import ar.com.zenvavik.libertadores2013.supporterstweets.SupportersTweetsActivity;
import ar.com.zenvavik.libertadores2013.supports.Supports;
import ar.com.zenvavik.libertadores2013.teams.Teams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Launcher launch(Intent intent) {
		return Robolectric.buildActivity(Launcher.class, intent).setup().get();
	}

	/**
	 * Polls up to 100 times, sleeping 100 ms and then idling the main looper, so the marquee gets
	 * about ten seconds to be filled by work posted back to the main thread; it returns whatever
	 * text is there, empty if none came.
	 */
	private String marquee(Launcher launcher) throws InterruptedException {
		TextView marquee = (TextView) launcher.findViewById(R.id.comingMatchesMarquee);
		for (int i = 0; i < 100 && marquee.getText().length() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return marquee.getText().toString();
	}

	@Test
	public void eachButtonOpensItsScreen() {
		Launcher launcher = launch(null);
		// buttons[i] must open screens[i], so the two arrays are kept in the same order.
		int[] buttons = { R.id.botonNoticias, R.id.botonPartidos, R.id.botonEquipos, R.id.botonFanaticos,
				R.id.botonTribunaTwittera, R.id.botonGoles };
		Class<?>[] screens = { NewsActivity.class, StageMatches.class, Teams.class, Supports.class,
				SupportersTweetsActivity.class, ActividadMiraGoles.class };
		for (int i = 0; i < buttons.length; i++) {
			launcher.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		}
		int[] links = { R.id.botonFacebook, R.id.botonTwitter, R.id.adCentroGol };
		// Each link opens the URL held in the string resource at the same index.
		int[] urls = { R.string.compartir_facebook_url, R.string.compartir_twitter_url, R.string.market_centroGol };
		for (int i = 0; i < links.length; i++) {
			launcher.findViewById(links[i]).performClick();
			assertEquals(app.getString(urls[i]), shadowOf(launcher).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void marqueeShowsTheComingMatchesOrNone() throws InterruptedException {
		SystemClock.setCurrentTimeMillis(1360670400000L); // 2013-02-12 12:00 UTC, the first group day
		String coming = marquee(launch(null));
		assertTrue(coming, coming.startsWith(app.getString(R.string.next_matches)));
		assertTrue(coming, coming.contains(app.getString(R.string.equipos_nacional_uru) + " - "
				+ app.getString(R.string.equipos_barcelona)));

		// With no match left, the marquee is only the header and the no-matches text joined by two
		// spaces, a bar and two spaces.
		SystemClock.setCurrentTimeMillis(1388534400000L); // 2014-01-01, after the final
		assertEquals(app.getString(R.string.next_matches) + "  |  " + app.getString(R.string.no_matches_to_be_played),
				marquee(launch(null)));
	}

	@Test
	public void aTweetExtraIsOfferedForSharing() {
		Intent intent = new Intent(app, Launcher.class).putExtra("tweet", "Gol de Boca");
		Launcher launcher = launch(intent);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.queres_compartir), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shared = shadowOf(launcher).getNextStartedActivity().getDataString();
		assertTrue(shared.startsWith(app.getString(R.string.twitter_compartir_gol_url)));
		// The shared text is the extra, a space, then the tweet link string, carried in the status
		// query parameter.
		assertEquals("Gol de Boca " + app.getString(R.string.tweet_link), Uri.parse(shared).getQueryParameter("status"));
	}

	@Test
	public void optionsMenuSetsLiveScoreFeedbackAndTracking() {
		app.getSharedPreferences("ca2011.livescore", 0).edit().putString("periodicity", "EVERY_05_MINUTES").commit();
		Launcher launcher = launch(null);

		shadowOf(launcher).clickMenuItem(R.id.menuLiveScore);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The saved EVERY_05_MINUTES shows as checked item 2; the test expects item 3 to be
		// EVERY_10_MINUTES, saved on confirm and scheduled every 10 × 60000 = 600000 ms.
		assertEquals(2, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(3);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("EVERY_10_MINUTES", app.getSharedPreferences("ca2011.livescore", 0).getString("periodicity", null));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(600000, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());

		shadowOf(launcher).clickMenuItem(R.id.menuFeedback);
		Intent mail = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(app.getString(R.string.feedback_email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		Menu menu = new RoboMenu(launcher);
		// The menu is built by hand so its tracking title can be read; onPrepareOptionsMenu runs
		// again after the click so the title reflects the new preference.
		launcher.onCreateOptionsMenu(menu);
		launcher.onPrepareOptionsMenu(menu);
		assertEquals(app.getString(R.string.menu_tracking_enabled), menu.findItem(R.id.menuTracking).getTitle());
		shadowOf(launcher).clickMenuItem(R.id.menuTracking);
		// Read with a default of true, so false proves the click stored the opt-out.
		assertFalse(app.getSharedPreferences("ca2011.general", 0).getBoolean("trackingEnabled", true));
		launcher.onPrepareOptionsMenu(menu);
		assertEquals(app.getString(R.string.menu_tracking_disabled), menu.findItem(R.id.menuTracking).getTitle());
	}
}
