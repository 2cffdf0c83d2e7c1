/*
 * Serves Atom feeds from a temporary folder through StandInServer and runs LiveScoreService as its
 * alarm would. It checks which entries become notifications and their icons by category. It also
 * checks the saved mark of the last publication read, and the tweet each notification offers when
 * opened in Launcher. Finally it checks that failures leave the mark alone and that a boot
 * broadcast schedules or cancels the alarm.
 */
package ar.com.zenvavik.libertadores2013.livescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ar.com.zenvavik.libertadores2013.Launcher;
import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.host.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveScoreServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(folder.getRoot());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Every entry shares one day, given at the -03:00 offset; only the time varies.
	 */
	private static String entry(String title, String published, String summary, String label) {
		return "<a:entry><a:title>" + title + "</a:title><a:published>2013-02-14T" + published
				+ ":00.000-03:00</a:published><a:summary>" + summary + "</a:summary><a:category label=\""
				+ label + "\"/></a:entry>";
	}

	private void feed(String body) throws Exception {
		File file = new File(folder.getRoot(), "livescore/feed.xml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes("UTF-8"));
	}

	private void feedOf(String... entries) throws Exception {
		feed("<a:feed xmlns:a=\"http://www.w3.org/2005/Atom\">" + String.join("", entries) + "</a:feed>");
	}

	/** As the alarm does: the service started by its intent. */
	private List<Notification> runService() {
		Intent intent = new Intent(app, LiveScoreService.class);
		// handleIntent runs the service's work on the test thread, so the notifications are posted
		// by the time it returns.
		Robolectric.buildIntentService(LiveScoreService.class, intent).create().handleIntent();
		return allPosted();
	}

	private List<Notification> allPosted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Ticker text is the title, a space, then the summary; if no notification matches, the test
	 * fails.
	 */
	private Notification posted(String text) {
		for (Notification notification : allPosted()) {
			if (notification.tickerText.toString().equals(text)) {
				return notification;
			}
		}
		throw new AssertionError("not posted: " + text);
	}

	/**
	 * The mark is formatted in UTC, so a 21:10 entry at -03:00 reads as 00:10Z of the next day.
	 */
	private String mark() {
		return LiveScore.build(app).getLastPublicationRead().format3339(false);
	}

	@Test
	public void postsEntriesAfterTheMarkThenOnlyNewerOnes() throws Exception {
		String gol = entry("Boca 1 - Toluca 0", "21:10", "Gol de Riquelme", "GOL");
		String inicio = entry("Boca - Toluca", "21:00", "Comenzó el partido", "INICIO_DEL_PARTIDO");
		// Feed order need not be chronological: the mark ends at the later 21:10 entry although it
		// is listed first.
		feedOf(gol, inicio);
		assertEquals(2, runService().size());
		assertEquals(R.drawable.livescore_gol, posted("Boca 1 - Toluca 0 Gol de Riquelme").icon);
		assertEquals(R.drawable.livescore_inicio_del_partido, posted("Boca - Toluca Comenzó el partido").icon);
		assertEquals("2013-02-15T00:10:00.000Z", mark());

		// unknown category: default icon
		feedOf(entry("Boca 1 - Toluca 0", "21:25", "Penal para Toluca", "PENAL"), gol, inicio);
		// Only the 21:25 entry is new, so the posted total moves from 2 to 3.
		assertEquals(3, runService().size());
		assertEquals(R.drawable.livescore_notificacion, posted("Boca 1 - Toluca 0 Penal para Toluca").icon);
		assertEquals("2013-02-15T00:25:00.000Z", mark());
	}

	@Test
	public void goalAndMatchEndOfferTheTweetOtherKindsOpenTheMenu() throws Exception {
		feedOf(entry("Vélez - Peñarol", "22:50", "Final: Vélez 1 - Peñarol 0", "FIN_PARTIDO"),
				entry("Vélez 1 - Peñarol 0", "22:00", "Gol de Pratto", "GOL"),
				entry("Vélez 0 - Peñarol 0", "21:45", "Fin del primer tiempo", "INICIO_ENTRETIEMPO"));
		runService();
		assertNull(open(posted("Vélez 0 - Peñarol 0 Fin del primer tiempo")));
		// A goal offers '¡Gooool! ' plus the summary and a match end offers 'Final del partido: '
		// plus it; half time carries no tweet.
		assertEquals("¡Gooool! Gol de Pratto", open(posted("Vélez 1 - Peñarol 0 Gol de Pratto")));
		assertEquals("Final del partido: Final: Vélez 1 - Peñarol 0",
				open(posted("Vélez - Peñarol Final: Vélez 1 - Peñarol 0")));
		assertEquals(app.getString(R.string.queres_compartir),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Opens the notification as a tap does; returns the tweet that Launcher offers to share, if any. */
	private String open(Notification notification) {
		// Reset so a dialog from an earlier open cannot satisfy the check below.
		ShadowAlertDialog.reset();
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Launcher.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(Launcher.class, intent).setup();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Launcher shows its offer exactly when the intent has a tweet extra.
		assertEquals(offer == null, intent.getStringExtra("tweet") == null);
		return intent.getStringExtra("tweet");
	}

	@Test
	public void unreachableOrMalformedFeedPostsNothingAndKeepsTheMark() throws Exception {
		feedOf(entry("Tigre - Olimpia", "19:00", "Comenzó el partido", "INICIO_DEL_PARTIDO"));
		assertEquals(1, runService().size());
		String mark = mark();
		// With the server down, the run adds nothing and the mark stays.
		server.stop();
		assertEquals(1, runService().size());
		assertEquals(mark, mark());

		// Restarts on the same folder, where feed() then writes the broken feed.
		server = StandInServer.start(folder.getRoot());
		// The feed is cut off inside an entry, so parsing fails and nothing new is posted.
		feed("<a:feed xmlns:a=\"http://www.w3.org/2005/Atom\"><a:entry><a:title>Tigre 1 - Olimpia 0</a:title>"
				+ "<a:published>2013-02-14T19:20:00.000-03:00</a:published><a:summary>Gol");
		assertEquals(1, runService().size());
		assertEquals(mark, mark());
	}

	@Test
	public void bootSchedulesTheAlarmAtTheSavedPeriodOrCancelsIt() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		boot(Periodicity.EVERY_05_MINUTES);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(5 * 60000, shadowOf(alarms).getScheduledAlarms().get(0).getIntervalMs());
		boot(Periodicity.NEVER);
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
	}

	/**
	 * Saves the periodicity, then broadcasts boot completion and idles so the receiver runs;
	 * EVERY_05_MINUTES gives 5 × 60000 = 300000 ms and NEVER leaves no alarm.
	 */
	private void boot(Periodicity saved) {
		LiveScore liveScore = LiveScore.build(app);
		liveScore.setPeriodicity(saved);
		liveScore.persist(app);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
