/*
 * Fixed catalogue of real clubs, where each constant binds six Android resource ids: short name
 * string, flag drawable, raw player list, URL string, jersey drawable and long name string. The
 * Team methods return either those ids or, when given a Context, the resolved strings. getKey
 * returns the constant's name, and that name is the value written into classification and match
 * rows. Renaming or removing a constant therefore leaves rows saved under the old key pointing at
 * nothing.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.Context;

import ar.com.zenvavik.libertadores2013.R;

public enum ActualTeam implements Team {

	/**
	 * Constructor arguments come in the order name, flag, players, url, jersey, long name. All six
	 * are ints, so swapping two still compiles but shows the wrong resource.
	 */
	NACIONAL(R.string.equipos_nacional_uru, R.drawable.pa_nacional_uru, R.raw.players_nacional_uru,
			R.string.equipos_nacional_uru_url, R.drawable.eq_nacional_uru, R.string.equipos_nacional_uru_nombre_largo),

	TOLUCA(R.string.equipos_toluca, R.drawable.pa_toluca, R.raw.players_toluca, R.string.equipos_toluca_url,
			R.drawable.eq_toluca, R.string.equipos_toluca_nombre_largo),

	BARCELONA(R.string.equipos_barcelona, R.drawable.pa_barcelona, R.raw.players_barcelona,
			R.string.equipos_barcelona_url, R.drawable.eq_barcelona, R.string.equipos_barcelona_nombre_largo),

	BOCA(R.string.equipos_boca, R.drawable.pa_boca_juniors, R.raw.players_boca_juniors, R.string.equipos_boca_url,
			R.drawable.eq_boca_juniors, R.string.equipos_boca_nombre_largo),

	SPORTING(R.string.equipos_sporting, R.drawable.pa_sporting, R.raw.players_sporting, R.string.equipos_sporting_url,
			R.drawable.eq_sporting, R.string.equipos_sporting_nombre_largo),

	PALMEIRAS(R.string.equipos_palmeiras, R.drawable.pa_palmeiras, R.raw.players_palmeiras,
			R.string.equipos_palmeiras_url, R.drawable.eq_palmeiras, R.string.equipos_palmeiras_nombre_largo),

	LIBERTAD(R.string.equipos_libertad, R.drawable.pa_libertad, R.raw.players_libertad, R.string.equipos_libertad_url,
			R.drawable.eq_libertad, R.string.equipos_libertad_nombre_largo),

	STRONGEST(R.string.equipos_strongest, R.drawable.pa_the_strongest, R.raw.players_the_strongest,
			R.string.equipos_strongest_url, R.drawable.eq_the_strongest, R.string.equipos_strongest_nombre_largo),

	MINEIRO(R.string.equipos_mineiro, R.drawable.pa_mineiro, R.raw.players_mineiro, R.string.equipos_mineiro_url,
			R.drawable.eq_mineiro, R.string.equipos_mineiro_nombre_largo),

	ARSENAL(R.string.equipos_arsenal, R.drawable.pa_arsenal, R.raw.players_arsenal, R.string.equipos_arsenal_url,
			R.drawable.eq_arsenal, R.string.equipos_arsenal_nombre_largo),

	PENAROL(R.string.equipos_penarol, R.drawable.pa_penarol, R.raw.players_penarol, R.string.equipos_penarol_url,
			R.drawable.eq_penarol, R.string.equipos_penarol_nombre_largo),

	EMELEC(R.string.equipos_emelec, R.drawable.pa_emelec, R.raw.players_emelec, R.string.equipos_emelec_url,
			R.drawable.eq_emelec, R.string.equipos_emelec_nombre_largo),

	VELEZ(R.string.equipos_velez, R.drawable.pa_velez, R.raw.players_velez, R.string.equipos_velez_url,
			R.drawable.eq_velez, R.string.equipos_velez_nombre_largo),

	TIJUANA(R.string.equipos_tijuana, R.drawable.pa_tijuana, R.raw.players_tijuana, R.string.equipos_tijuana_url,
			R.drawable.eq_tijuana, R.string.equipos_tijuana_nombre_largo),

	SAN_JOSE(R.string.equipos_san_jose, R.drawable.pa_san_jose, R.raw.players_san_jose, R.string.equipos_san_jose_url,
			R.drawable.eq_san_jose, R.string.equipos_san_jose_nombre_largo),

	MILLONARIOS(R.string.equipos_millonarios, R.drawable.pa_millonarios, R.raw.players_millonarios,
			R.string.equipos_millonarios_url, R.drawable.eq_millonarios, R.string.equipos_millonarios),

	CORINTHIANS(R.string.equipos_corinthians, R.drawable.pa_corinthians, R.raw.players_corinthians,
			R.string.equipos_corinthians_url, R.drawable.eq_corinthians, R.string.equipos_corinthians_nombre_largo),

	CERRO_PORTENO(R.string.equipos_cerro_porteno, R.drawable.pa_cerro_porteno, R.raw.players_cerro_porteno,
			R.string.equipos_cerro_porteno_url, R.drawable.eq_cerro_porteno, R.string.equipos_cerro_porteno_nombre_largo),

	REAL_GARCILASO(R.string.equipos_real_garcilaso, R.drawable.pa_real_garcilaso, R.raw.players_real_garcilaso,
			R.string.equipos_real_garcilaso_url, R.drawable.eq_real_garcilaso,
			R.string.equipos_real_garcilaso_nombre_largo),

	SANTA_FE(R.string.equipos_santa_fe, R.drawable.pa_santa_fe, R.raw.players_santa_fe,
			R.string.equipos_santa_fe_url, R.drawable.eq_santa_fe, R.string.equipos_santa_fe_nombre_largo),

	U_CHILE(R.string.equipos_universidad_de_chile, R.drawable.pa_universidad_de_chile,
			R.raw.players_universidad_de_chile, R.string.equipos_universidad_de_chile_url,
			R.drawable.eq_universidad_de_chile, R.string.equipos_universidad_de_chile_nombre_largo),

	CD_LARA(R.string.equipos_cd_lara, R.drawable.pa_cd_lara, R.raw.players_cd_lara, R.string.equipos_cd_lara_url,
			R.drawable.eq_cd_lara, R.string.equipos_cd_lara_nombre_largo),

	NEWELLS(R.string.equipos_newells, R.drawable.pa_newells, R.raw.players_newells, R.string.equipos_newells_url,
			R.drawable.eq_newells, R.string.equipos_newells_nombre_largo),

	CARACAS(R.string.equipos_caracas, R.drawable.pa_caracas, R.raw.players_caracas, R.string.equipos_caracas_url,
			R.drawable.eq_caracas, R.string.equipos_caracas_nombre_largo),

	HUACHIPATO(R.string.equipos_huachipato, R.drawable.pa_huachipato, R.raw.players_huachipato,
			R.string.equipos_huachipato_url, R.drawable.eq_huachipato, R.string.equipos_huachipato_nombre_largo),

	FLUMINENSE(R.string.equipos_fluminense, R.drawable.pa_fluminense, R.raw.players_fluminense,
			R.string.equipos_fluminense_url, R.drawable.eq_fluminense, R.string.equipos_fluminense_nombre_largo),

	/**
	 * TIGRE through IQUIQUE are the six clubs that DatabaseHelper.onUpgrade writes over the
	 * group-winner placeholder keys when moving from version 1 to 2, alongside matching Stadium
	 * constants.
	 */
	TIGRE(R.string.equipos_tigre, R.drawable.pa_tigre, R.raw.players_tigre, R.string.equipos_tigre_url,
			R.drawable.eq_tigre, R.string.equipos_tigre_nombre_largo),

	GREMIO(R.string.equipos_gremio, R.drawable.pa_gremio, R.raw.players_gremio, R.string.equipos_gremio_url,
			R.drawable.eq_gremio, R.string.equipos_gremio_nombre_largo),

	TOLIMA(R.string.equipos_tolima, R.drawable.pa_tolima, R.raw.players_tolima, R.string.equipos_tolima_url,
			R.drawable.eq_tolima, R.string.equipos_tolima_nombre_largo),

	OLIMPIA(R.string.equipos_olimpia, R.drawable.pa_olimpia, R.raw.players_olimpia, R.string.equipos_olimpia_url,
			R.drawable.eq_olimpia, R.string.equipos_olimpia_nombre_largo),

	SAN_PABLO(R.string.equipos_sao_paulo, R.drawable.pa_san_pablo, R.raw.players_sao_paulo,
			R.string.equipos_sao_paulo_url, R.drawable.eq_san_pablo, R.string.equipos_sao_paulo_nombre_largo),

	IQUIQUE(R.string.equipos_iquique, R.drawable.pa_iquique, R.raw.players_iquique, R.string.equipos_iquique_url,
			R.drawable.eq_iquique, R.string.equipos_iquique_nombre_largo);

	/**
	 * String resource id for the short name, resolved by getName(Context).
	 */
	private int id;
	/**
	 * Drawable id of the flag image.
	 */
	private int flagId;
	/**
	 * Raw resource id of the player list.
	 */
	private int playersId;
	/**
	 * String resource id whose text is the club's address, not the address itself.
	 */
	private int urlId;
	/**
	 * Drawable id of the jersey image.
	 */
	private int jerseyId;
	/**
	 * String resource id for the long name, resolved by getLongName(Context).
	 */
	private int longNameId;

	/**
	 * Runs once per constant when the enum class is initialised, and is the only place these
	 * fields are set.
	 */
	private ActualTeam(int id, int flagId, int playersId, int urlId, int jerseyId, int longNameId) {
		this.id = id;
		this.flagId = flagId;
		this.playersId = playersId;
		this.urlId = urlId;
		this.jerseyId = jerseyId;
		this.longNameId = longNameId;
	}

	@Override
	public String getName(Context context) {
		// Resolves the id against the given context's resources, so the text follows the current
		// locale.
		return context.getString(id);
	}

	@Override
	public String getLongName(Context context) {
		return context.getString(longNameId);
	}

	@Override
	public String getKey() {
		// Returns the enum name, for example "SAN_JOSE". It is never localised, so it stays the
		// same across languages and works as a stored key.
		return this.name();
	}

	@Override
	public int getFlag() {
		return flagId;
	}

	@Override
	public int getPlayers() {
		return playersId;
	}

	/**
	 * Unresolved counterpart of getName(Context), returning the resource id for callers that set
	 * it on a view themselves.
	 */
	@Override
	public int getName() {
		return id;
	}

	@Override
	public int getLongName() {
		return longNameId;
	}

	@Override
	public int getUrl() {
		// Callers need context.getString on this id to get the address text.
		return urlId;
	}

	@Override
	public int getJersey() {
		return jerseyId;
	}

}
