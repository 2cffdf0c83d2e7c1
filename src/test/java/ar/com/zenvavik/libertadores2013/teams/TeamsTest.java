/*
 * Checks with Robolectric that the Teams activity opens on its team list, that tapping the Boca
 * Juniors button switches to that club's squad page and shows its full name as the title, and that
 * the squad outlives a pause and resume before the back button returns to the list. assertSquad
 * walks the expandable list's adapter group by group, checking headings, player counts and sample
 * rows, with assertPlayer and text reading fields from the rows the adapter builds.
 */
package ar.com.zenvavik.libertadores2013.teams;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import ar.com.zenvavik.libertadores2013.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

	@Test
	public void teamButtonShowsSquadByPositionAndBackButtonReturns() {
		ActivityController<Teams> controller = Robolectric.buildActivity(Teams.class).setup();
		Teams teams = controller.get();
		ViewSwitcher switcher = teams.findViewById(R.id.switcherTeams);
		TextView title = teams.findViewById(R.id.textTituloSeccion);
		assertEquals("Equipos", title.getText().toString());
		assertEquals("Boca Juniors", ((TextView) teams.findViewById(R.id.botonEquiposBocaJuniors)).getText().toString());

		teams.findViewById(R.id.botonEquiposBocaJuniors).performClick();
		// Child 1 of the switcher is the squad page and child 0 is the team list.
		assertEquals(1, switcher.getDisplayedChild());
		assertEquals("Club Atlético Boca Juniors", title.getText().toString());
		assertSquad(teams);

		// Pausing and resuming must not reset the squad page, so the title and the list are
		// checked again afterwards.
		controller.pause().resume();
		assertEquals("Club Atlético Boca Juniors", title.getText().toString());
		assertSquad(teams);

		teams.findViewById(R.id.botonEquipos).performClick();
		assertEquals(0, switcher.getDisplayedChild());
		assertEquals("Equipos", title.getText().toString());
	}

	private void assertSquad(Teams teams) {
		ExpandableListView list = teams.findViewById(R.id.listViewPlayers);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		String[] groups = { "Arqueros", "Defensores", "Volantes", "Delanteros", "Director técnico" };
		int[] sizes = { 2, 8, 9, 4, 1 };
		assertEquals(groups.length, adapter.getGroupCount());
		for (int g = 0; g < groups.length; g++) {
			// Passing no view to reuse makes the adapter build and fill a fresh row each time.
			View group = adapter.getGroupView(g, true, null, list);
			assertEquals(groups[g], text(group, R.id.textViewPlayerPosition));
			assertEquals(sizes[g], adapter.getChildrenCount(g));
		}
		// Shirt numbers fill two characters, so a one-digit number is padded with a leading space.
		assertPlayer(adapter, list, 0, 0, " 1", "Agustín Orión");
		assertPlayer(adapter, list, 0, 1, "23", "Oscar Ustari");
		assertPlayer(adapter, list, 2, 2, "10", "Juan Román Riquelme");
		// The coach has no number, so his number field holds two spaces.
		assertPlayer(adapter, list, 4, 0, "  ", "Carlos Bianchi");
	}

	private void assertPlayer(ExpandableListAdapter adapter, ExpandableListView list, int group, int child,
			String number, String name) {
		View row = adapter.getChildView(group, child, false, null, list);
		assertEquals(number, text(row, R.id.textViewPlayerNumber));
		assertEquals(name, text(row, R.id.textViewPlayerName));
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
