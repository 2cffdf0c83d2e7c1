/*
 * Exercises StageMatches under a fixed clock and the UTC zone. It covers the coming-matches
 * marquee, the group and knockout grids with their key labels and flags, the flip between matches
 * and classification, and the fixture dialog. It also runs MatchesUpdateService on an XML update
 * that the screen then shows. StandInServer serves the temporary folder only during each update
 * run, and a failed or broken update must leave the MATCHES and CLASSIFICATION tables unchanged.
 * Views are checked as texts joined with '|'.
 */
package ar.com.zenvavik.libertadores2013.matches;

import static ar.com.zenvavik.libertadores2013.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.DatabaseHelper;
import ar.com.zenvavik.libertadores2013.host.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StageMatchesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The JVM's default zone, restored after each test since setDefault is global.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private StageMatches screen;

	@Before
	public void openScreen() throws Exception {
		// In UTC, a kickoff stored at 19:15 -03:00 shows as 22:15.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		SystemClock.setCurrentTimeMillis(1363186800000L); // 2013-03-13T15:00Z
		screen = Robolectric.buildActivity(StageMatches.class).setup().get();
		// texts() yields just '|' for an empty marquee, so this waits up to 100 rounds for it to
		// fill.
		for (int i = 0; i < 100 && texts(screen.getWindow().getDecorView(), comingMatchesMarquee).equals("|"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void groupShowsItsMatchesAndKnockoutRoundsShowKeys() {
		String marquee = texts(screen.getWindow().getDecorView(), comingMatchesMarquee);
		assertTrue(marquee, marquee.contains("|  13/03 22:45: Barcelona - Toluca (Grupo 1)  |"));
		// The opener was already played at the fixed clock, so it is no longer coming.
		assertFalse(marquee, marquee.contains("Nacional - Barcelona"));

		click(botonGrupo1);
		assertEquals("Grupo 1|", title());
		assertEquals(12, grid(gridViewMatches).getCount());
		View row = row(gridViewMatches, 0);
		// Goals of an unplayed match show '-'.
		assertEquals("12/02 22:15|Gran Parque Central - Montevideo|Nacional|-|-|Barcelona|", texts(row, textViewMatchTime,
				textViewMatchStadium, textViewMatchHome, textViewMatchGoalsHome, textViewMatchGoalsVisitor, textViewMatchVisitor));
		assertEquals(R.drawable.pa_nacional_uru, flag(row, homeFlag));
		assertEquals(R.drawable.pa_barcelona, flag(row, visitorFlag));
		// The key label is hidden in group rows.
		assertEquals(View.GONE, row.findViewById(textKeyStage).getVisibility());
		assertTrue(shown(botonClasificacion));
		assertFalse(shown(botonFixture));

		click(botonGrupos);
		assertEquals("Partidos|", title());
		assertTrue(shown(botonOctavos));

		click(botonOctavos);
		assertEquals("Octavos de final|", title());
		assertEquals(16, grid(gridViewMatches).getCount());
		row = row(gridViewMatches, 0);
		// Knockout rows start with undetermined sides: blank time and stadium, placeholder names
		// and the undefined flag.
		assertEquals("Llave A|||Clasificado 16|Clasificado 1|",
				texts(row, textKeyStage, textViewMatchTime, textViewMatchStadium, textViewMatchHome, textViewMatchVisitor));
		assertEquals(R.drawable.pa_indefinido, flag(row, homeFlag));
		assertEquals(View.GONE, row(gridViewMatches, 1).findViewById(textKeyStage).getVisibility());
		// Sixteen rows make eight two-leg keys, each labelled on its first row: row 14 is key 14 /
		// 2 = 7 counted from 0, so A plus 7 gives H, while row 1 is a second leg with no label.
		assertEquals("Llave H|", texts(row(gridViewMatches, 14), textKeyStage));
		// The classification button shows for a group and the fixture button for a knockout round,
		// not the other way round.
		assertFalse(shown(botonClasificacion));
		assertTrue(shown(botonFixture));
	}

	@Test
	public void classificationFlipsToTheTableAndBack() {
		click(botonGrupo2);
		click(botonClasificacion);
		assertTrue(shown(gridViewClassification));
		// Flipping to the table shows the legend as a toast.
		assertEquals(screen.getString(R.string.matches_leyenda), ShadowToast.getTextOfLatestToast());
		// The two goal columns carry a leading space.
		assertEquals("1|Sporting Cristal|0|0|0|0|0| 0| 0|", standing(0));
		assertEquals("4|Tigre|", texts(row(gridViewClassification, 3), textViewClassificationPosition, textViewClassificationTeam));

		click(botonPartidos);
		assertTrue(shown(gridViewMatches));
		click(botonClasificacion);
		// Even though the table was last shown in a group, a knockout round opens on the matches
		// grid.
		click(botonGrupos2);
		click(botonCuartos);
		assertEquals("Cuartos de final|", title());
		assertTrue(shown(gridViewMatches));
		assertEquals("Llave S1|", texts(row(gridViewMatches, 0), textKeyStage));
	}

	@Test
	public void fixtureButtonOpensTheFixtureAndCloseClosesIt() {
		click(botonFixture);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Fixture", shadowOf(dialog).getTitle());
		dialog.findViewById(buttonFixtureCerrar).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void screenStartsTheUpdateAndShowsWhatItWrote() throws Exception {
		// Match 1 gets goals, match 97 gets teams, a stadium and a time, and the classif rows set
		// group 1's standings; classif 4 sets only a position, so its counts stay 0.
		write("<update><match id=\"1\"><hg>2</hg><vg>1</vg></match>"
				+ "<match id=\"97\"><h>SAN_PABLO</h><v>MINEIRO</v><s>E_SAN_PABLO</s><t>2013-05-02T21:50:00.000-03:00</t></match>"
				+ "<classif id=\"1\"><pos>1</pos><p>3</p><m>1</m><w>1</w><t>0</t><l>0</l><gs>2</gs><ga>1</ga></classif>"
				+ "<classif id=\"3\"><pos>4</pos><p>0</p><m>1</m><w>0</w><t>0</t><l>1</l><gs>1</gs><ga>2</ga></classif>"
				+ "<classif id=\"4\"><pos>3</pos></classif></update>");
		// Building the screen in @Before already queued this service start; it is run now with the
		// server up.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MatchesUpdateService.class.getName(), started.getComponent().getClassName());
		runUpdate(started, true);

		click(botonGrupo1);
		assertEquals("Nacional|2|1|Barcelona|", texts(row(gridViewMatches, 0), textViewMatchHome, textViewMatchGoalsHome,
				textViewMatchGoalsVisitor, textViewMatchVisitor));
		click(botonClasificacion);
		assertEquals("1|Nacional|3|1|1|0|0| 2| 1|", standing(0));
		// Standings are listed by position: ids 1, 4 and 3 became positions 1, 3 and 4.
		assertEquals("3|Boca Juniors|0|0|0|0|0| 0| 0|", standing(2));
		assertEquals("4|Barcelona|0|1|0|0|1| 1| 2|", standing(3));

		click(botonGrupos2);
		click(botonOctavos);
		View row = row(gridViewMatches, 0);
		// 21:50 at -03:00 is 00:50 UTC the next day, and the updated match 97 now heads the round
		// of sixteen.
		assertEquals("03/05 00:50|Morumbí - San Pablo|São Paulo|Atlético Mineiro|",
				texts(row, textViewMatchTime, textViewMatchStadium, textViewMatchHome, textViewMatchVisitor));
		assertEquals(R.drawable.pa_san_pablo, flag(row, homeFlag));
	}

	@Test
	public void unreachableOrMalformedUpdateChangesNothing() throws Exception {
		String before = tables();
		// No server is running, so the fetch fails.
		runUpdate(new Intent(), false);
		assertEquals(before, tables());

		// Unterminated XML: the goals in it must not reach the table.
		write("<update><match id=\"1\"><hg>5</hg><vg>0</vg>");
		runUpdate(new Intent(), true);
		assertEquals(before, tables());
	}

	/**
	 * Runs the service's work synchronously; the server lives only for this run and is stopped in
	 * finally.
	 */
	private void runUpdate(Intent intent, boolean serverUp) throws Exception {
		StandInServer server = serverUp ? StandInServer.start(folder.getRoot()) : null;
		try {
			Robolectric.buildIntentService(MatchesUpdateService.class, intent).create().handleIntent();
		} finally {
			if (server != null) {
				server.stop();
			}
		}
	}

	private void write(String xml) throws Exception {
		File file = new File(folder.getRoot(), "matches/update.xml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
	}

	/**
	 * Dumps every column of both tables in _id order, one row per line, so any change shows up in
	 * a plain comparison.
	 */
	private String tables() {
		SQLiteDatabase db = new DatabaseHelper(screen).getReadableDatabase();
		StringBuilder dump = new StringBuilder();
		for (String table : new String[] { "MATCHES", "CLASSIFICATION" }) {
			Cursor cursor = db.query(table, null, null, null, null, null, "_id");
			while (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					dump.append(cursor.getString(i)).append(i + 1 < cursor.getColumnCount() ? "|" : "\n");
				}
			}
			cursor.close();
		}
		db.close();
		return dump.toString();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean shown(int id) {
		return screen.findViewById(id).isShown();
	}

	private String title() {
		return texts(screen.getWindow().getDecorView(), textTituloSeccion);
	}

	private GridView grid(int id) {
		return (GridView) screen.findViewById(id);
	}

	/**
	 * Passes a null convertView so the adapter builds a fresh row.
	 */
	private View row(int gridId, int position) {
		return grid(gridId).getAdapter().getView(position, null, grid(gridId));
	}

	private String standing(int position) {
		return texts(row(gridViewClassification, position), textViewClassificationPosition, textViewClassificationTeam,
				textViewClassificationPoints, textViewClassificationMatches, textViewClassificationMatchesWon,
				textViewClassificationMatchesTied, textViewClassificationMatchesLost, textViewClassificationGoalsScored,
				textViewClassificationGoalsAgainst);
	}

	/** The views' texts, each followed by '|'. */
	private static String texts(View view, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			texts.append(((TextView) view.findViewById(id)).getText()).append('|');
		}
		return texts.toString();
	}

	/**
	 * Reads the resource id the drawable was created from.
	 */
	private static int flag(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
