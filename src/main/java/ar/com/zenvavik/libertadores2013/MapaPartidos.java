/*
 * Holds one process-wide map from match button view ids to URLs read from string resources. load
 * fills it, and the Partidos screen reads it through getIds and getUrlPartidos. load must run
 * before that screen builds its buttons; before then the id set is empty.
 */
package ar.com.zenvavik.libertadores2013;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapaPartidos {
	
	/**
	 * Static and shared across activities, so it keeps its entries for as long as the process
	 * lives.
	 */
	private static Map<Integer, String> mapaIdURL = new HashMap<Integer, String>();
	
	public static void load(final Resources res) {
		cargarURLS(res);
	}
	
	/**
	 * Repeated loads overwrite the same 23 keys, so the map never grows; only the stored strings
	 * are refreshed from the Resources passed in.
	 */
	private static void cargarURLS(final Resources res) {
		mapaIdURL.put(R.id.botonPartidosArsenal, res.getString(R.string.partidos_arsenal_url));
		mapaIdURL.put(R.id.botonPartidosBocaJuniors, res.getString(R.string.partidos_boca_juniors_url));
		mapaIdURL.put(R.id.botonPartidosCaracas, res.getString(R.string.partidos_caracas_url));
		mapaIdURL.put(R.id.botonPartidosCDLara, res.getString(R.string.partidos_cd_lara_url));
		mapaIdURL.put(R.id.botonPartidosCerroPorteno, res.getString(R.string.partidos_cerro_porteno_url));
		mapaIdURL.put(R.id.botonPartidosCorinthians, res.getString(R.string.partidos_corinthians_url));
		mapaIdURL.put(R.id.botonPartidosEmelec, res.getString(R.string.partidos_emelec_url));
		mapaIdURL.put(R.id.botonPartidosFluminense, res.getString(R.string.partidos_fluminense_url));
		mapaIdURL.put(R.id.botonPartidosHuachipato, res.getString(R.string.partidos_huachipato_url));
		mapaIdURL.put(R.id.botonPartidosLibertad, res.getString(R.string.partidos_libertad_url));
		mapaIdURL.put(R.id.botonPartidosMineiro, res.getString(R.string.partidos_mineiro_url));
		mapaIdURL.put(R.id.botonPartidosNacionalUru, res.getString(R.string.partidos_nacional_uru_url));
		mapaIdURL.put(R.id.botonPartidosNewells, res.getString(R.string.partidos_newells_url));
		mapaIdURL.put(R.id.botonPartidosPalmeiras, res.getString(R.string.partidos_palmeiras_url));
		mapaIdURL.put(R.id.botonPartidosPenarol, res.getString(R.string.partidos_penarol_url));
		mapaIdURL.put(R.id.botonPartidosRealGarcilaso, res.getString(R.string.partidos_real_garcilaso_url));
		mapaIdURL.put(R.id.botonPartidosSanJose, res.getString(R.string.partidos_san_jose_url));
		mapaIdURL.put(R.id.botonPartidosSporting, res.getString(R.string.partidos_sporting_url));
		mapaIdURL.put(R.id.botonPartidosTheStrongest, res.getString(R.string.partidos_the_strongest_url));
		mapaIdURL.put(R.id.botonPartidosTijuana, res.getString(R.string.partidos_tijuana_url));
		mapaIdURL.put(R.id.botonPartidosToluca, res.getString(R.string.partidos_toluca_url));
		mapaIdURL.put(R.id.botonPartidosUniversidadDeChile, res.getString(R.string.partidos_universidad_de_chile_url));
		mapaIdURL.put(R.id.botonPartidosVelez, res.getString(R.string.partidos_velez_url));
	}
	
	/**
	 * Yields null for any id not put by cargarURLS.
	 */
	public static String getUrlPartidos(final Integer idPartido) {
		return mapaIdURL.get(idPartido);
	}
	
	/**
	 * A live view of the keys rather than a copy, in HashMap order, which is not fixed. Removing
	 * from it would also remove entries from the map.
	 */
	public static Set<Integer> getIds() {
		return mapaIdURL.keySet();
	}
	
}
