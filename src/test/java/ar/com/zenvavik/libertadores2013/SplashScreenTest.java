/*
 * Covers what the splash does after its delay. With a saved periodicity it schedules the live
 * score alarm and opens Launcher. Without one it cancels the existing LiveScoreService alarm and
 * shows a warning whose buttons either continue or open the periodicity dialog. Leaving early must
 * open nothing, and the warning's do-not-show box must suppress it on the next start.
 */
package ar.com.zenvavik.libertadores2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ar.com.zenvavik.libertadores2013.livescore.LiveScoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	/**
	 * Three seconds of looper time covers the splash delay these tests wait out; a longer delay
	 * would leave them without the dialog or the launch they check.
	 */
	private SplashScreen start() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return splash;
	}

	/**
	 * Idles first so any posted start of Launcher has run before the intent is read.
	 */
	private void assertOpensLauncher(SplashScreen splash) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void schedulesTheSavedPeriodicityThenOpensTheMenu() {
		app.getSharedPreferences("ca2011.livescore", 0).edit().putString("periodicity", "EVERY_05_MINUTES").commit();
		SplashScreen splash = start();
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(300000, shadowOf(alarms).getScheduledAlarms().get(0).getIntervalMs());
		assertOpensLauncher(splash);
	}

	@Test
	public void neverCancelsTheAlarmAndWarnsFirst() {
		// No periodicity is saved, so this pre-existing one-minute alarm on the service intent is
		// expected to be removed by the splash.
		alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, 0, 60000,
				PendingIntent.getService(app, 0, new Intent(app, LiveScoreService.class), 0));
		SplashScreen splash = start();
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_livescore_title), shadowOf(warning).getTitle().toString());
		// Nothing opens while the warning is on screen.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		click(warning, AlertDialog.BUTTON_NEGATIVE);
		assertOpensLauncher(splash);
	}

	@Test
	public void activateOpensThePeriodicityDialogAndClosingItGoesOn() {
		SplashScreen splash = start();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		AlertDialog periodicity = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.livescore_actualizar), shadowOf(periodicity).getTitle().toString());
		// Position 0 is checked when no periodicity was ever saved.
		assertEquals(0, periodicity.getListView().getCheckedItemPosition());
		assertNull(shadowOf(splash).peekNextStartedActivity());
		periodicity.dismiss();
		assertOpensLauncher(splash);
	}

	@Test
	public void leavingDuringTheSplashOpensNothing() {
		ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
		// Back and teardown happen before the three seconds pass, so the test expects the delayed
		// step to show no dialog and start nothing.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(controller.get()).peekNextStartedActivity());
	}

	@Test
	public void doNotShowAgainIsSavedForTheNextStart() {
		start();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		warning.findViewById(R.id.do_not_show_warning).performClick();
		click(warning, AlertDialog.BUTTON_NEGATIVE);
		// Clears the recorded dialog so the second start is judged alone.
		ShadowAlertDialog.reset();
		SplashScreen second = start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertOpensLauncher(second);
	}
}
