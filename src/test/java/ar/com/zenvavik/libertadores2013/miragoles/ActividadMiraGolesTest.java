package ar.com.zenvavik.libertadores2013.miragoles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.host.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActividadMiraGolesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;

	@After
	public void stopServer() {
		// The no-network test never starts the server, so it can still be null here.
		if (server != null) server.stop();
	}

	/**
	 * Writes the playlist, serves the folder and opens the screen. It then waits up to about 10 s
	 * (100 polls of 100 ms) until the list holds `listed` rows or the no-videos text shows.
	 */
	private ActividadMiraGoles start(String entries, int listed) throws Exception {
		Files.writeString(new File(dir(), "playlist.xml").toPath(), "<feed xmlns='http://www.w3.org/2005/Atom'"
				+ " xmlns:media='http://search.yahoo.com/mrss/' xmlns:yt='http://gdata.youtube.com/schemas/2007'>"
				+ entries + "</feed>");
		server = StandInServer.start(folder.getRoot());
		ActividadMiraGoles actividad = Robolectric.buildActivity(ActividadMiraGoles.class).setup().get();
		ListView list = (ListView) actividad.findViewById(R.id.viewListaVideos);
		View noHay = actividad.findViewById(R.id.noHayVideosText);
		for (int i = 0; i < 100 && list.getCount() < listed && noHay.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		// One more idle runs whatever the download posted after the last poll.
		shadowOf(Looper.getMainLooper()).idle();
		return actividad;
	}

	private File dir() {
		File dir = new File(folder.getRoot(), "miragoles");
		dir.mkdirs();
		return dir;
	}

	private String entry(int pos, String title, String published, String thumbnail) throws Exception {
		// Each thumbnail is 10 × pos pixels wide (pos 2 gives 20), so a row's bitmap width shows
		// which entry's image it got.
		BufferedImage image = new BufferedImage(10 * pos, 8, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", new File(dir(), thumbnail));
		return "<entry><title>" + title + "</title><published>" + published + "</published><media:group>"
				+ "<media:player url='http://www.youtube.com/watch?v=gol" + pos + "'/>"
				+ "<media:thumbnail url='http://localhost:8013/miragoles/" + thumbnail + "'/>"
				+ "</media:group><yt:position>" + pos + "</yt:position></entry>";
	}

	@Test
	public void listsVideosNewestFirstAndOpensTheTappedOne() throws Exception {
		// Published dates put the entries in the order 2, 1, 3 (10 April, 2 April, 20 March),
		// hence the titles below and the widths 20, 10, 30.
		String entries = entry(1, "Gol de Riquelme", "2013-04-02T22:10:00.000Z", "a.png")
				+ entry(2, "Gol de Ronaldinho", "2013-04-10T23:30:00.000Z", "b.png")
				+ entry(3, "Gol de Scocco", "2013-03-20T21:00:00.000Z", "c.png");
		ActividadMiraGoles actividad = start(entries, 3);
		// The latest dialog is the download's progress dialog, and it must be closed once the list
		// is filled.
		ProgressDialog espera = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Descargando los videos…", shadowOf(espera).getMessage());
		assertFalse(espera.isShowing());
		assertEquals("Mirá los goles", ((TextView) actividad.findViewById(R.id.textTituloSeccion)).getText());

		ListView list = (ListView) actividad.findViewById(R.id.viewListaVideos);
		String[] titles = { "Gol de Ronaldinho", "Gol de Riquelme", "Gol de Scocco" };
		int[] widths = { 20, 10, 30 };
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.TituloVideo)).getText().toString());
			BitmapDrawable thumb = (BitmapDrawable) ((ImageView) row.findViewById(R.id.ImagenVideo)).getDrawable();
			assertEquals(widths[i], thumb.getBitmap().getWidth());
			// Row backgrounds alternate by level: 0, 1, 0.
			assertEquals(i % 2, row.getBackground().getLevel());
		}
		assertEquals(View.INVISIBLE, actividad.findViewById(R.id.noHayVideosText).getVisibility());

		// Row 2 is Scocco, entry 3, so its link ends in gol3.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		Intent abierto = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, abierto.getAction());
		assertEquals("http://www.youtube.com/watch?v=gol3", abierto.getDataString());
	}

	@Test
	public void undatedVideoGoesLastAndLineBreaksStayInTheText() throws Exception {
		// An entry whose published value is not a date ("ayer") is expected after the dated one.
		ActividadMiraGoles actividad = start(entry(1, "Gol de Pratto", "ayer", "a.png")
				+ entry(2, "Gol de\nScocco", "2013-03-20T21:00:00.000Z", "b.png"), 2);
		ListView list = (ListView) actividad.findViewById(R.id.viewListaVideos);
		assertEquals(2, list.getCount());
		assertEquals("Gol de\nScocco", ((YoutubeVideo) list.getItemAtPosition(0)).getTitulo());
		assertEquals("Gol de Pratto", ((YoutubeVideo) list.getItemAtPosition(1)).getTitulo());
	}

	@Test
	public void emptyPlaylistShowsNoVideosText() throws Exception {
		// Waiting for one row on an empty playlist ends only when the no-videos text shows, or at
		// the timeout.
		ActividadMiraGoles actividad = start("", 1);
		TextView noHay = (TextView) actividad.findViewById(R.id.noHayVideosText);
		assertEquals(View.VISIBLE, noHay.getVisibility());
		assertEquals("No hay videos disponibles por el momento.", noHay.getText().toString());
		assertEquals(0, ((ListView) actividad.findViewById(R.id.viewListaVideos)).getCount());
	}

	@Test
	public void noNetworkShowsErrorDialogWhoseButtonClosesTheScreen() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network the screen shows its connection error instead of downloading, so
		// no server is needed.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActividadMiraGoles actividad = Robolectric.buildActivity(ActividadMiraGoles.class).setup().get();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("Error de conexión", shadowOf(error).getTitle().toString());
		error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(actividad.isFinishing());
	}
}
