/*
 * Steps through a first launch. After the splash delay it answers a showing warning with its
 * negative button, builds Launcher from the intent the splash started, waits for background loads
 * and prints the visible texts of its window. The server is stopped in finally even when a step
 * fails.
 */
package ar.com.zenvavik.libertadores2013;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/**
 * The README's start: runs the app under Robolectric as the launcher starts it and prints what
 * the main menu shows. Run with {@code mvn test -Dtest=Start}; the stand-in server serves the
 * folder given as {@code -Dfolder=...} (an empty one when not given).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void start() throws Exception {
		String folder = System.getProperty("folder");
		StandInServer server = StandInServer.start(folder == null ? temporaryFolder.getRoot() : new File(folder));
		try {
			SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
			// getLatestAlertDialog is null when the splash made no dialog, and the warning step is
			// then skipped.
			if (warning != null && warning.isShowing()) {
				System.out.println("Aviso: " + shadowOf(warning).getTitle() + " -> "
						+ warning.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
				warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
			Intent menu = shadowOf(splash).getNextStartedActivity();
			Launcher launcher = Robolectric.buildActivity(Launcher.class, menu).setup().get();
			// Fifty rounds of a 100 ms sleep plus a looper idle give background work about five
			// seconds to post its results before printing.
			for (int i = 0; i < 50; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Menú principal:");
			print(launcher.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	/**
	 * Prints depth-first and skips hidden or gone subtrees; a TextView with text is printed as a
	 * leaf, while an empty one prints nothing, since a TextView is not a ViewGroup.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
