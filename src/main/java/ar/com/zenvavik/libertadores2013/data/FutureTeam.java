/*
 * Placeholder teams for bracket slots that are not yet decided, implementing Team so matches can
 * name them before the real club is known. Only the short name is real. The flag is a shared
 * undefined image, the long name is null, and the players, long-name, URL and jersey ids are 0.
 * Callers must test for 0 or null before resolving any of these.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.Context;

import ar.com.zenvavik.libertadores2013.R;

public enum FutureTeam implements Team {

	EQUIPO_1(R.string.matches_equipo_1),
	EQUIPO_2(R.string.matches_equipo_2),
	EQUIPO_3(R.string.matches_equipo_3),
	EQUIPO_4(R.string.matches_equipo_4),
	EQUIPO_5(R.string.matches_equipo_5),
	EQUIPO_6(R.string.matches_equipo_6),
	EQUIPO_7(R.string.matches_equipo_7),
	EQUIPO_8(R.string.matches_equipo_8),
	EQUIPO_9(R.string.matches_equipo_9),
	EQUIPO_10(R.string.matches_equipo_10),
	EQUIPO_11(R.string.matches_equipo_11),
	EQUIPO_12(R.string.matches_equipo_12),
	EQUIPO_13(R.string.matches_equipo_13),
	EQUIPO_14(R.string.matches_equipo_14),
	EQUIPO_15(R.string.matches_equipo_15),
	EQUIPO_16(R.string.matches_equipo_16),

	EQUIPO_A(R.string.matches_equipo_a),
	EQUIPO_B(R.string.matches_equipo_b),
	EQUIPO_C(R.string.matches_equipo_c),
	EQUIPO_D(R.string.matches_equipo_d),
	EQUIPO_E(R.string.matches_equipo_e),
	EQUIPO_F(R.string.matches_equipo_f),
	EQUIPO_G(R.string.matches_equipo_g),
	EQUIPO_H(R.string.matches_equipo_h),

	GANADOR_S1(R.string.matches_ganador_s1),
	GANADOR_S2(R.string.matches_ganador_s2),
	GANADOR_S3(R.string.matches_ganador_s3),
	GANADOR_S4(R.string.matches_ganador_s4),
	GANADOR_GR1(R.string.matches_ganador_g1),
	GANADOR_GR2(R.string.matches_ganador_g2),
	PERDEDOR_G1(R.string.matches_perdedor_g1),
	PERDEDOR_G2(R.string.matches_perdedor_g2);

	private int id;

	private FutureTeam(int id) {
		this.id = id;
	}

	@Override
	public String getName(Context context) {
		return context.getString(id);
	}

	@Override
	public String getLongName(Context context) {
		return null;
	}

	@Override
	public String getKey() {
		// Keys such as "EQUIPO_A" are stored the same way as ActualTeam keys.
		return this.name();
	}

	@Override
	public int getFlag() {
		// Every placeholder shows this same flag.
		return R.drawable.pa_indefinido;
	}

	@Override
	public int getPlayers() {
		// 0 stands for no resource, since Android never assigns 0 as a resource id.
		return 0;
	}

	@Override
	public int getName() {
		return id;
	}

	@Override
	public int getLongName() {
		return 0;
	}

	@Override
	public int getUrl() {
		return 0;
	}
	
	@Override
	public int getJersey() {
		return 0;
	}
	
}
