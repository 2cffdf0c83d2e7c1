/*
 * Holds one process-wide map from team button view ids to team URLs read from string resources.
 * load fills it, and getIds and getUrlEquipos serve the Equipos screen, so load has to run before
 * that screen is built. Until then getIds is empty and every lookup yields null.
 */
package ar.com.zenvavik.libertadores2013;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapaEquipos {

	/**
	 * Static, so it outlives any single activity and is shared by every caller in the process.
	 */
	private static Map<Integer, String> mapaIdURL = new HashMap<Integer, String>();
	
	public static void load(final Resources res) {
		cargarURLS(res);
	}
	
	/**
	 * Each put overwrites an existing key, so calling load again keeps 26 entries and only
	 * refreshes the strings from the Resources passed in.
	 */
	private static void cargarURLS(final Resources res) {
		mapaIdURL.put(R.id.botonEquiposArsenal, res.getString(R.string.equipos_arsenal_url));
		mapaIdURL.put(R.id.botonEquiposBarcelona, res.getString(R.string.equipos_barcelona_url));
		mapaIdURL.put(R.id.botonEquiposBocaJuniors, res.getString(R.string.equipos_boca_url));
		mapaIdURL.put(R.id.botonEquiposCaracas, res.getString(R.string.equipos_caracas_url));
		mapaIdURL.put(R.id.botonEquiposCDLara, res.getString(R.string.equipos_cd_lara_url));
		mapaIdURL.put(R.id.botonEquiposCerroPorteno, res.getString(R.string.equipos_cerro_porteno_url));
		mapaIdURL.put(R.id.botonEquiposCorinthians, res.getString(R.string.equipos_corinthians_url));
		mapaIdURL.put(R.id.botonEquiposFluminense, res.getString(R.string.equipos_fluminense_url));
		mapaIdURL.put(R.id.botonEquiposEmelec, res.getString(R.string.equipos_emelec_url));
		mapaIdURL.put(R.id.botonEquiposHuachipato, res.getString(R.string.equipos_huachipato_url));
		mapaIdURL.put(R.id.botonEquiposLibertad, res.getString(R.string.equipos_libertad_url));
		mapaIdURL.put(R.id.botonEquiposMillonarios, res.getString(R.string.equipos_millonarios_url));
		mapaIdURL.put(R.id.botonEquiposMineiro, res.getString(R.string.equipos_mineiro_url));
		mapaIdURL.put(R.id.botonEquiposNacionalUru, res.getString(R.string.equipos_nacional_uru_url));
		mapaIdURL.put(R.id.botonEquiposNewells, res.getString(R.string.equipos_newells_url));
		mapaIdURL.put(R.id.botonEquiposPalmeiras, res.getString(R.string.equipos_palmeiras_url));
		mapaIdURL.put(R.id.botonEquiposPenarol, res.getString(R.string.equipos_penarol_url));
		mapaIdURL.put(R.id.botonEquiposRealGarcilaso, res.getString(R.string.equipos_real_garcilaso_url));
		mapaIdURL.put(R.id.botonEquiposSanJose, res.getString(R.string.equipos_san_jose_url));
		mapaIdURL.put(R.id.botonEquiposSantaFe, res.getString(R.string.equipos_santa_fe_url));
		mapaIdURL.put(R.id.botonEquiposSporting, res.getString(R.string.equipos_sporting_url));
		mapaIdURL.put(R.id.botonEquiposTheStrongest, res.getString(R.string.equipos_strongest_url));
		mapaIdURL.put(R.id.botonEquiposTijuana, res.getString(R.string.equipos_tijuana_url));
		mapaIdURL.put(R.id.botonEquiposToluca, res.getString(R.string.equipos_toluca_url));
		mapaIdURL.put(R.id.botonEquiposUniversidadDeChile, res.getString(R.string.equipos_universidad_de_chile_url));
		mapaIdURL.put(R.id.botonEquiposVelez, res.getString(R.string.equipos_velez_url));
	}
	
	/**
	 * Returns null for an id that was never loaded.
	 */
	public static String getUrlEquipos(final Integer idEquipo) {
		return mapaIdURL.get(idEquipo);
	}
	
	/**
	 * Returns the map's live key view, not a copy, so it reflects later loads. HashMap gives no
	 * fixed iteration order, so callers should not rely on the order of the buttons.
	 */
	public static Set<Integer> getIds() {
		return mapaIdURL.keySet();
	}
	
}
