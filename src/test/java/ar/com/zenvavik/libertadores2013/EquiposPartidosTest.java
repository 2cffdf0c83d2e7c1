/*
 * Checks the team and match screens: their titles, a button label, and that every button id in
 * MapaEquipos and MapaPartidos starts a view intent on the URL its map gives. Each click's intent
 * is read back at once with getNextStartedActivity, which removes it from the shadow's queue.
 */
package ar.com.zenvavik.libertadores2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.util.Set;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquiposPartidosTest {

	@Test
	public void everyTeamAndMatchButtonOpensItsPage() {
		Robolectric.buildActivity(Launcher.class).setup();

		Equipos equipos = Robolectric.buildActivity(Equipos.class).setup().get();
		assertEquals("Equipos", ((TextView) equipos.findViewById(R.id.textTituloSeccion)).getText().toString());
		assertEquals("Boca Juniors", ((Button) equipos.findViewById(R.id.botonEquiposBocaJuniors)).getText().toString());
		// The counts pin the size of each id set, so adding or dropping a mapped button changes
		// them.
		assertEquals(26, tapAll(equipos, MapaEquipos.getIds(), MapaEquipos::getUrlEquipos));
		// Clicked again because tapAll already consumed the earlier intent; this checks one
		// concrete URL.
		equipos.findViewById(R.id.botonEquiposBocaJuniors).performClick();
		assertEquals("http://www.bocajuniors.com.ar", shadowOf(equipos).getNextStartedActivity().getDataString());

		Partidos partidos = Robolectric.buildActivity(Partidos.class).setup().get();
		assertEquals("Partidos online", ((TextView) partidos.findViewById(R.id.textTituloSeccion)).getText().toString());
		assertEquals("Vélez Sarsfield", ((Button) partidos.findViewById(R.id.botonPartidosVelez)).getText().toString());
		assertEquals(23, tapAll(partidos, MapaPartidos.getIds(), MapaPartidos::getUrlPartidos));
	}

	/**
	 * Returns the set size so the caller can assert how many buttons were tried.
	 */
	private static int tapAll(Activity activity, Set<Integer> ids, Function<Integer, String> url) {
		for (Integer id : ids) {
			assertTrue(activity.findViewById(id).performClick());
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertTrue(url.apply(id).startsWith("http://www."));
			assertEquals(url.apply(id), opened.getDataString());
		}
		return ids.size();
	}
}
