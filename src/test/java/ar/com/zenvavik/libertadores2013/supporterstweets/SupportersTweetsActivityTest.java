package ar.com.zenvavik.libertadores2013.supporterstweets;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.host.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportersTweetsActivityTest {

	/**
	 * Served from the copy made in startServer.
	 */
	private static final String IMG = "http://localhost:8013/img/hincha.png";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		// Tab-separated fields: id, author, image URL, language, date, text. Tweet 4 lacks
		// "Libertadores" and is expected in no list, whatever the language.
		tweets("1\thincha_bostero\t" + IMG + "\tes\tWed, 13 Mar 2013 21:05:00 +0000\tVamos Boca en la Libertadores",
				"2\ttorcedor_galo\t" + IMG + "\tpt\tThu, 14 Mar 2013 00:30:00 +0000\tGalo na Libertadores!",
				"3\tfan_uk\t" + IMG + "\ten\tThu, 14 Mar 2013 01:00:00 +0000\tWatching the Libertadores",
				"4\totro_hincha\t" + IMG + "\tes\tThu, 14 Mar 2013 02:00:00 +0000\tNada que ver con la copa");
		new File(folder.getRoot(), "img").mkdir();
		// A real PNG from the app's resources, so the profile image decodes. The path is relative
		// to the working directory, so the tests must run from the module root.
		Files.copy(Paths.get("src/main/res/drawable/icon_es.png"), new File(folder.getRoot(), "img/hincha.png").toPath());
		server = StandInServer.start(folder.getRoot());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void opensInSpanishAndListsAuthorDateTextAndImage() throws Exception {
		SupportersTweetsActivity activity = open();
		// Without a Portuguese device locale the screen starts with the Spanish search.
		assertEquals(List.of("hincha_bostero"), authors(activity));
		View row = rows(activity).get(0);
		assertEquals("Vamos Boca en la Libertadores", text(row, R.id.TweetText));
		assertEquals(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
				.format(new Date(1363208700000L)), text(row, R.id.TweetDate));
		ImageView image = row.findViewById(R.id.TweetProfileImage);
		// The profile image arrives after the list, so this polls for it for up to about 10 s.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		assertNotNull(image.getDrawable());
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void opensInPortugueseOnPortugueseDevice() throws Exception {
		assertEquals(List.of("torcedor_galo"), authors(open()));
	}

	@Test
	public void languageButtonsSearchAgainInTheirLanguage() throws Exception {
		SupportersTweetsActivity activity = open();
		assertEquals(List.of("torcedor_galo"), authors(click(activity, R.id.botonIdiomaPortugues)));
		// "All" lists the three matching tweets in file order.
		assertEquals(List.of("hincha_bostero", "torcedor_galo", "fan_uk"), authors(click(activity, R.id.botonIdiomaTodos)));
		assertEquals(List.of("hincha_bostero"), authors(click(activity, R.id.botonIdiomaEspanol)));
	}

	@Test
	public void refreshSearchesAgain() throws Exception {
		SupportersTweetsActivity activity = open();
		// The file is replaced after the first search, so only a new request can list la_doce.
		tweets("5\tla_doce\t" + IMG + "\tes\tThu, 14 Mar 2013 03:00:00 +0000\tOtra noche de Libertadores");
		assertEquals(List.of("la_doce"), authors(click(activity, R.id.botonImagenActualizar)));
	}

	@Test
	public void twittearOpensTheTweetUrl() throws Exception {
		SupportersTweetsActivity activity = open();
		activity.findViewById(R.id.botonImagenTwittear).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.twittear), intent.getDataString());
	}

	@Test
	public void noNetworkShowsErrorDialogWhoseButtonClosesTheScreen() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		SupportersTweetsActivity activity = Robolectric.buildActivity(SupportersTweetsActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.tweets_errorDeConexion_texto),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedSearchLeavesAnEmptyListAndAUsableScreen() throws Exception {
		// With the server down the first search fails. The screen must still refresh once the
		// server is back on the same folder.
		server.stop();
		SupportersTweetsActivity activity = open();
		assertEquals(List.of(), authors(activity));
		// Reassigned so the @After stop reaches the new server.
		server = StandInServer.start(folder.getRoot());
		assertEquals(List.of("hincha_bostero"), authors(click(activity, R.id.botonImagenActualizar)));
	}

	/**
	 * Replaces the whole tweet file, one line per tweet.
	 */
	private void tweets(String... lines) throws Exception {
		Files.write(new File(folder.getRoot(), "tweets.tsv").toPath(), String.join("\n", lines).getBytes(UTF_8));
	}

	private static SupportersTweetsActivity open() throws Exception {
		return waitForSearch(Robolectric.buildActivity(SupportersTweetsActivity.class).setup().get());
	}

	private static SupportersTweetsActivity click(SupportersTweetsActivity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		return waitForSearch(activity);
	}

	private static SupportersTweetsActivity waitForSearch(SupportersTweetsActivity activity) throws Exception {
		// Polls the activity's own updating flag for up to about 10 s, then idles once more for
		// what it posted last.
		for (int i = 0; i < 100 && activity.isEstaActualizando(); i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** The list's rows, as its adapter makes them (the screen shows only the first few). */
	private static List<View> rows(SupportersTweetsActivity activity) {
		ListView list = activity.findViewById(R.id.viewListaTweets);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	private static List<String> authors(SupportersTweetsActivity activity) {
		List<String> authors = new ArrayList<>();
		for (View row : rows(activity)) {
			authors.add(text(row, R.id.TweetAuthor));
		}
		return authors;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
