package ar.com.zenvavik.libertadores2013.news;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;

	/**
	 * Each test writes its feeds after this. They only need to be on disk by the time open() is
	 * called.
	 */
	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(folder.getRoot());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void listsEverySourceNewestFirstUpToTheLimit() throws Exception {
		writeFeeds(true, true);
		ListView list = open().findViewById(R.id.viewListaNoticias);

		// ESPN's 11th item is over the limit of 10 a source.
		assertEquals(14, list.getCount());
		Map<String, Integer> icons = Map.of("ESPN", R.drawable.news_espn,
				"ESPNBrasil", R.drawable.news_espnbrasil, "ESPNIngles", R.drawable.news_espningles);
		int espn = 0;
		for (int i = 0; i < list.getCount(); i++) {
			NewsItem item = (NewsItem) list.getItemAtPosition(i);
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(item.getTitle(), text(row, R.id.TituloNoticia));
			assertEquals(item.getDateForScreen(), text(row, R.id.FechaNoticia));
			ImageView icon = row.findViewById(R.id.ImagenNoticia);
			// Each row's icon must be the drawable for its item's source.
			assertEquals((int) icons.get(item.getSource()), shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertTrue(item.getLink().startsWith("http://"));
			if (i > 0) {
				// Each row must be strictly newer than the next. Every time in these feeds
				// differs, so no two rows can tie.
				assertTrue(((NewsItem) list.getItemAtPosition(i - 1)).getDate().after(item.getDate()));
			}
			espn += item.getSource().equals("ESPN") ? 1 : 0;
		}
		// ESPN contributes 10 of its 11 items, and the other sources 2 each: 10 + 2 + 2 = 14.
		assertEquals(10, espn);
		// The Brazilian item at 09:00 -0300 is 12:00 GMT, newer than ESPN's latest at 10:00 GMT,
		// so it heads the list.
		assertEquals("Corinthians treina para a Libertadores", text(list.getChildAt(0), R.id.TituloNoticia));
		assertEquals(screenDate("2013-03-13T12:00:00Z"), text(list.getChildAt(0), R.id.FechaNoticia));
		NewsItem last = (NewsItem) list.getItemAtPosition(13);
		assertEquals("Copa Libertadores roundup", last.getTitle());
		// The oldest item, from 12 March, is last.
		assertEquals(screenDate("2013-03-12T23:15:00Z"), last.getDateForScreen());
	}

	@Test
	public void itemDialogShowsTheNewsAndOpensItsLink() throws Exception {
		writeFeeds(true, true);
		ListView list = open().findViewById(R.id.viewListaNoticias);

		AlertDialog dialog = tap(list, 0);
		assertEquals("Corinthians treina para a Libertadores", shadowOf(dialog).getTitle().toString());
		// The escaped HTML description must come out as plain text, with the tags and image
		// dropped and the line break shown as a space.
		assertEquals("O time de Tite faz o último treino.", shadowOf(dialog).getMessage().toString().trim());
		ImageView icon = dialog.findViewById(android.R.id.icon);
		assertEquals(R.drawable.news_espnbrasil, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("Web", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://espn.estadao.com.br/noticia/1", web.getDataString());

		// A second tap gives a fresh dialog for checking the back button.
		dialog = tap(list, 0);
		assertEquals("Atrás", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void unreadableFeedIsSkipped() throws Exception {
		// Only the English Atom feed is valid here. ESPN's feed is never written and ESPNBrasil's
		// is cut off mid-item, yet the English items still list.
		writeFeeds(false, false);
		feed("espnbrasil", "<rss><channel><item><title>Cortado");
		ListView list = open().findViewById(R.id.viewListaNoticias);

		assertEquals(2, list.getCount());
		assertEquals("ESPNIngles", ((NewsItem) list.getItemAtPosition(0)).getSource());
		assertEquals("ESPNIngles", ((NewsItem) list.getItemAtPosition(1)).getSource());
	}

	@Test
	public void noNetworkDialogClosesTheScreen() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		closesWithDialog("Error de conexión");
	}

	@Test
	public void noNewsDialogClosesTheScreen() throws Exception {
		// Every feed parses but holds no items, which must give the "Noticias" dialog rather than
		// an empty list.
		feed("espn", rss(""));
		feed("espnbrasil", rss(""));
		feed("espningles", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>ESPN</title></feed>");
		closesWithDialog("Noticias");
	}

	/**
	 * Shared check: the screen ends with an empty list and a dialog of the given title, and that
	 * dialog's negative button finishes the activity.
	 */
	private void closesWithDialog(String title) throws Exception {
		NewsActivity activity = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(0, ((ListView) activity.findViewById(R.id.viewListaNoticias)).getCount());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/** ESPN (RSS, Mexican Spanish dates) with 11 items, ESPNBrasil (RSS) and ESPNIngles (Atom). */
	private void writeFeeds(boolean espn, boolean brasil) throws Exception {
		StringBuilder items = new StringBuilder();
		// Eleven items from 10:00 down to 00:00 GMT on 13 March, with dates in Spanish form. That
		// is one over the per-source limit.
		for (int h = 10; h >= 0; h--) {
			items.append(item("Crónica ESPN " + h, String.format("mié, 13 mar. 2013 %02d:00:00 GMT", h),
					"http://espndeportes.espn.go.com/futbol/nota?id=" + h, "Nota " + h));
		}
		if (espn) feed("espn", rss(items.toString()));
		if (brasil) feed("espnbrasil", rss(
				item("Corinthians treina para a Libertadores", "Wed, 13 Mar 2013 09:00:00 -0300",
						"http://espn.estadao.com.br/noticia/1",
						"&lt;p&gt;O time\nde &lt;b&gt;Tite&lt;/b&gt; faz o último treino.&lt;img src=\"f.jpg\"/&gt;&lt;/p&gt;")
				+ item("Palmeiras viaja para a Argentina", "Wed, 13 Mar 2013 02:30:00 -0300",
						"http://espn.estadao.com.br/noticia/2", "Texto")));
		feed("espningles", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>ESPN</title>"
				+ entry("Libertadores preview", "March 13, 2013 07:45:00 GMT", 1)
				+ entry("Copa Libertadores roundup", "March 12, 2013 23:15:00 GMT", 2) + "</feed>");
	}

	private static String rss(String items) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>ESPN</title>"
				+ items + "</channel></rss>";
	}

	private static String item(String title, String date, String link, String description) {
		return "<item><title>" + title + "</title><link>" + link + "</link><description>" + description
				+ "</description><pubDate>" + date + "</pubDate></item>";
	}

	private static String entry(String title, String date, int id) {
		return "<entry><title>" + title + "</title><link rel=\"alternate\" href=\"http://espnfc.com/news/" + id
				+ "\"/><summary>Summary</summary><updated>" + date + "</updated></entry>";
	}

	private void feed(String name, String text) throws Exception {
		File file = new File(folder.getRoot(), "news/" + name + ".xml");
		file.getParentFile().mkdirs();
		// Written as UTF-8 so accented text such as "Crónica" and "último" reaches the screen
		// intact.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Starts the screen and waits (at most 10 s) for the download to list or to show a dialog. */
	private NewsActivity open() throws InterruptedException {
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.viewListaNoticias);
		// Stops at the first row or the first alert dialog, the two ways a download ends in these
		// tests.
		for (int i = 0; i < 100 && list.getCount() == 0 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private static AlertDialog tap(ListView list, int position) {
		// Clicks the laid-out child, so the position must be on screen.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		shadowOf(getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Formats the way the rows are expected to: SHORT date and time in the default locale and time
	 * zone.
	 */
	private static String screenDate(String instant) {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
				.format(Date.from(java.time.Instant.parse(instant)));
	}
}
