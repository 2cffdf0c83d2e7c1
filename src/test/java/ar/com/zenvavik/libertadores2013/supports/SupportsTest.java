package ar.com.zenvavik.libertadores2013.supports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.ActualTeam;
import ar.com.zenvavik.libertadores2013.host.StandInServer;
import ar.com.zenvavik.libertadores2013.security.RequestAuthenticator;

import java.net.URL;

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

/** The supporters' poll against the stand-in server's /supports/add and /supports/get. */
@RunWith(RobolectricTestRunner.class)
public class SupportsTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;
	private Supports screen;

	@Before public void start() throws Exception { server = StandInServer.start(folder.getRoot()); }
	@After public void stop() { server.stop(); }

	/** n votes for team from other supporters, signed as the app signs a new supporter's. */
	private static void votes(String team, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// Keys run TEAM0, TEAM1 and so on, one distinct supporter per vote. Each vote is a
			// separate request, so there are 1000 for Boca below.
			String k = team + i;
			// The stream is opened and closed only to send the request; the reply is not read.
			new URL("http://localhost:8013/supports/add?k=" + k + "&t=" + team + "&lat=0&lon=0&s="
				+ RequestAuthenticator.instance().getSignature(k, team)).openStream().close();
		}
	}

	private void open() {
		screen = Robolectric.buildActivity(Supports.class).setup().get();
		waitDialog();
	}

	/** Waits until the running task's progress dialog is gone. */
	private static void waitDialog() {
		// Up to 200 polls of 50 ms, about 10 s. It returns as soon as the latest dialog exists and
		// is hidden, so a step that shows no new dialog passes straight through on the previous
		// one.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && !d.isShowing()) return;
			try { Thread.sleep(50); } catch (InterruptedException e) { }
		}
		throw new AssertionError("task still running");
	}

	private View view(int id) { return screen.findViewById(id); }

	private int shown() { return ((ViewSwitcher) view(R.id.switcherSupport)).getDisplayedChild(); }

	/** 'vote' or 'change vote' opens the survey; the team's button sends and returns to the standings. */
	private void choose(int teamButton) {
		// Once a team is chosen, the vote button is hidden and "change vote" shows instead.
		boolean voted = view(R.id.botonSelectSupport).getVisibility() != View.VISIBLE;
		view(voted ? R.id.botonChangeSupport : R.id.botonSelectSupport).performClick();
		// Child 1 of the switcher is the survey and child 0 the standings.
		assertEquals(1, shown());
		view(teamButton).performClick();
		waitDialog();
		assertEquals(0, shown());
	}

	/** Row i of the standings as the grid shows it: position|team|votes|percent. */
	private static String row(Adapter adapter, int i) {
		View v = adapter.getView(i, null, null);
		return text(v, R.id.textViewSupportTeamPosition) + "|" + text(v, R.id.textViewSupportTeam) + "|"
			+ text(v, R.id.textViewSupportSize) + "|" + text(v, R.id.textViewSupportPercentage);
	}

	private String row(int i) { return row(((AdapterView<?>) view(R.id.gridViewSupport)).getAdapter(), i); }

	private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

	private static int resId(android.graphics.drawable.Drawable d) { return shadowOf(d).getCreatedFromResId(); }

	/** The saved choice and supporter id: TEAM/id. */
	private static String saved() {
		SupportPreferences p = new SupportPreferences();
		p.load(RuntimeEnvironment.getApplication());
		return (p.hasSelectedTeam() ? p.getSelectedTeam().getKey() : "-") + "/" + p.getUserId();
	}

	/** The vote button, or the 'change vote' one and the jersey level when a team is chosen. */
	private String actions() {
		ImageView jersey = (ImageView) view(R.id.imageSelectedTeam);
		TextView button = (TextView) view(view(R.id.botonSelectSupport).getVisibility() == View.VISIBLE
			? R.id.botonSelectSupport : R.id.botonChangeSupport);
		// The jersey level is 32 with no team chosen, otherwise the chosen team's ordinal.
		return button.getText() + "/" + jersey.getDrawable().getLevel();
	}

	@Test
	public void openingRefreshesAndListsEveryTeamByVotes() throws Exception {
		// Boca's 1000 of 1250 votes is 80% and Tigre's 250 is 20%. Teams with no votes get no
		// position.
		votes("BOCA", 1000);
		votes("TIGRE", 250);
		open();
		assertEquals(32, ((AdapterView<?>) view(R.id.gridViewSupport)).getCount());
		// Vote counts are shown grouped, as in 1,000.
		assertEquals("1º|Boca Juniors|1,000|80%", row(0));
		assertEquals("2º|Tigre|250|20%", row(1));
		assertEquals("|Arsenal|0|0%", row(2));
		View first = ((AdapterView<?>) view(R.id.gridViewSupport)).getAdapter().getView(0, null, null);
		assertEquals(R.drawable.eq_boca_juniors, resId(((ImageView) first.findViewById(R.id.imageViewSupportTeam)).getDrawable()));
		assertEquals("Votar por mi equipo/32", actions());
	}

	@Test
	public void voteAsNewSupporterThenMoveIt() throws Exception {
		votes("OLIMPIA", 1);
		open();
		// No team and id 0 before the first vote.
		assertEquals("-/0", saved());
		choose(R.id.botonEquiposTigre);
		// This supporter gets id 2 after the earlier Olimpia vote. In the test with no earlier
		// votes, the first supporter gets 1.
		assertEquals("TIGRE/2", saved());
		assertEquals("1º|Olimpia|1|50%", row(0));
		// Tied teams share the position: both are 1º with 1 of 2 votes.
		assertEquals("1º|Tigre|1|50%", row(1));
		assertEquals("Cambiar mi voto (Tigre)/" + ActualTeam.TIGRE.ordinal(), actions());
		assertEquals(R.drawable.eq_tigre, resId(((ImageView) view(R.id.imageSelectedTeam)).getDrawable().getCurrent()));

		choose(R.id.botonEquiposBocaJuniors);
		assertEquals("BOCA/2", saved());
		assertEquals("1º|Boca Juniors|1|50%", row(0));
		assertEquals("1º|Olimpia|1|50%", row(1));
		assertEquals("|Tigre|0|0%", row(26)); // left with no votes: back among them, by key
		assertEquals("Cambiar mi voto (Boca Juniors)/" + ActualTeam.BOCA.ordinal(), actions());

		// Choosing the same team again sends nothing: no new progress dialog and the same saved
		// vote.
		Dialog last = ShadowDialog.getLatestDialog();
		choose(R.id.botonEquiposBocaJuniors);
		assertSame(last, ShadowDialog.getLatestDialog());
		assertEquals("BOCA/2", saved());
	}

	@Test
	public void failedSendsShowTheirErrorAndKeepTheVote() throws Exception {
		open();
		choose(R.id.botonEquiposOlimpia);
		// With the server down the send fails, and the saved team and id stay as they were.
		server.stop();
		choose(R.id.botonEquiposGremio);
		assertEquals("No se pudo enviar tu voto. Probá de nuevo más tarde.", ShadowToast.getTextOfLatestToast());
		assertEquals("OLIMPIA/1", saved());
		assertEquals("Cambiar mi voto (Olimpia)/" + ActualTeam.OLIMPIA.ordinal(), actions());
		// Cleared so the next assertion sees only the new toast.
		ShadowToast.reset();
		server = StandInServer.start(folder.getRoot()); // restarted: it no longer knows supporter 1 (ERROR)
		choose(R.id.botonEquiposGremio);
		assertEquals("No se pudo enviar tu voto. Probá de nuevo más tarde.", ShadowToast.getTextOfLatestToast());
		assertEquals("OLIMPIA/1", saved());
	}

	@Test
	public void failedRefreshShowsItsErrorAndKeepsTheVote() throws Exception {
		// A stored vote for supporter 7 must survive a refresh that fails on opening.
		SupportPreferences p = new SupportPreferences();
		p.setUserId(7);
		p.setSelectedTeam(ActualTeam.PENAROL);
		p.persist(RuntimeEnvironment.getApplication());
		server.stop();
		open();
		assertEquals("No se pudo actualizar la encuesta.", ShadowToast.getTextOfLatestToast());
		assertEquals("PENAROL/7", saved());
		assertEquals("Cambiar mi voto (Peñarol)/" + ActualTeam.PENAROL.ordinal(), actions());
		server = StandInServer.start(folder.getRoot());
	}

	@Test
	public void updateServiceRefreshesTheTable() throws Exception {
		votes("OLIMPIA", 3);
		// Runs the update service's work directly on the test thread.
		Robolectric.buildIntentService(SupportUpdateService.class).create().handleIntent();
		SupportAdapter adapter = new SupportAdapter(RuntimeEnvironment.getApplication(), R.layout.support_item, null);
		new GridView(RuntimeEnvironment.getApplication()).setAdapter(adapter); // as Supports lists it
		new SupportService(RuntimeEnvironment.getApplication(), adapter).resume();
		// 3 of 3 votes is 100%.
		assertEquals("1º|Olimpia|3|100%", row(adapter, 0));
	}
}
