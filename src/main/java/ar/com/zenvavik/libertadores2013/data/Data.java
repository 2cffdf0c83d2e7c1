/*
 * Supplies a fixed tournament data set through three static builders: the match schedule, a
 * per-group listing of teams with a number from 1 to 4, and a one-per-team list of Support
 * objects. Each builder returns an array literal, so every call allocates a new array and new
 * element objects, and no state is kept between calls or shared between the builders. The three
 * lists are tied together only by the ActualTeam constants they reuse. The 32 teams spread over
 * the eight groups of matches() are exactly the teams listed in classifications() and in
 * supports().
 */
package ar.com.zenvavik.libertadores2013.data;

/**
 * Declares no fields, and every member that produces data is static, so callers use
 * Data.matches(), Data.classifications() and Data.supports() without an instance. Nothing is
 * cached, so each call pays for constructing every element again: 126 Match objects for matches()
 * and 32 objects for each of the other two. A caller that needs the same data several times can
 * keep the returned array instead of calling again, and may change that array without affecting
 * later calls.
 */
public class Data {

	/**
	 * Public no-argument constructor with an empty body. An instance carries no state, and the
	 * static builders return the same contents whether or not one is ever created.
	 */
	public Data() {
	}

	/**
	 * Builds the full schedule of 126 Match objects with ids 1 to 126 in array order, so result[id
	 * - 1] holds the match with that id. Ids 1 to 96 are the group stage: eight blocks of twelve
	 * tagged GRUPO_1 to GRUPO_8. Within a block, each of the four teams is listed first against
	 * each of the other three exactly once, giving 4 × 3 = 12 ordered pairings. In every group
	 * entry the Stadium constant is E_ followed by the first team's name; for example, id 27 lists
	 * ARSENAL, MINEIRO, E_ARSENAL. Group kickoff strings share one layout: date, T, time to the
	 * second, a comma, three fractional digits and a -03:00 offset.
	 */
	public static Match[] matches() {
		// Ids 97 to 126 are the knockout ties: 16 OCTAVOS, 8 CUARTOS, 4 SEMI_FINAL and 2 FINAL
		// entries. These are the only 30 entries built with null stadium and null kickoff, and
		// their two sides are FutureTeam constants passed in the positions where group entries
		// pass ActualTeam. Each tie is two consecutive ids with the sides swapped. In OCTAVOS the
		// numbers of the two EQUIPO constants always sum to 17; for example, id 103 is EQUIPO_13
		// against EQUIPO_4. CUARTOS mirrors letters, pairing H with A down to E with D. Semis pair
		// S1 with S4 and S2 with S3, and the final pairs GR1 with GR2.
		return new Match[] {
				// GRUPO 1
				new Match(1, Stage.GRUPO_1, ActualTeam.NACIONAL, ActualTeam.BARCELONA, Stadium.E_NACIONAL, "2013-02-12T19:15:00,000-03:00"),
				new Match(2, Stage.GRUPO_1, ActualTeam.BOCA, ActualTeam.TOLUCA, Stadium.E_BOCA, "2013-02-13T21:00:00,000-03:00"),
				new Match(3, Stage.GRUPO_1, ActualTeam.TOLUCA, ActualTeam.NACIONAL, Stadium.E_TOLUCA, "2013-02-19T23:45:00,000-03:00"),
				new Match(4, Stage.GRUPO_1, ActualTeam.BARCELONA, ActualTeam.BOCA, Stadium.E_BARCELONA, "2013-02-27T19:45:00,000-03:00"),
				new Match(5, Stage.GRUPO_1, ActualTeam.TOLUCA, ActualTeam.BARCELONA, Stadium.E_TOLUCA, "2013-03-07T00:15:00,000-03:00"),
				new Match(6, Stage.GRUPO_1, ActualTeam.BOCA, ActualTeam.NACIONAL, Stadium.E_BOCA, "2013-03-07T21:30:00,000-03:00"),
				new Match(7, Stage.GRUPO_1, ActualTeam.BARCELONA, ActualTeam.TOLUCA, Stadium.E_BARCELONA, "2013-03-13T19:45:00,000-03:00"),
				new Match(8, Stage.GRUPO_1, ActualTeam.NACIONAL, ActualTeam.BOCA, Stadium.E_NACIONAL, "2013-03-14T19:15:00,000-03:00"),
				new Match(9, Stage.GRUPO_1, ActualTeam.BOCA, ActualTeam.BARCELONA, Stadium.E_BOCA, "2013-04-03T19:45:00,000-03:00"),
				new Match(10, Stage.GRUPO_1, ActualTeam.NACIONAL, ActualTeam.TOLUCA, Stadium.E_NACIONAL, "2013-04-04T19:15:00,000-03:00"),
				new Match(11, Stage.GRUPO_1, ActualTeam.BARCELONA, ActualTeam.NACIONAL, Stadium.E_BARCELONA, "2013-04-17T19:45:00,000-03:00"),
				new Match(12, Stage.GRUPO_1, ActualTeam.TOLUCA, ActualTeam.BOCA, Stadium.E_TOLUCA, "2013-04-17T19:45:00,000-03:00"),

				// GRUPO 2
				new Match(13, Stage.GRUPO_2, ActualTeam.PALMEIRAS, ActualTeam.SPORTING, Stadium.E_PALMEIRAS, "2013-02-14T22:00:00,000-03:00"),
				new Match(14, Stage.GRUPO_2, ActualTeam.TIGRE, ActualTeam.LIBERTAD, Stadium.E_TIGRE, "2013-02-21T19:15:00,000-03:00"),
				new Match(15, Stage.GRUPO_2, ActualTeam.LIBERTAD, ActualTeam.PALMEIRAS, Stadium.E_LIBERTAD, "2013-02-28T19:15:00,000-03:00"),
				new Match(16, Stage.GRUPO_2, ActualTeam.SPORTING, ActualTeam.TIGRE, Stadium.E_SPORTING, "2013-02-28T23:45:00,000-03:00"),
				new Match(17, Stage.GRUPO_2, ActualTeam.LIBERTAD, ActualTeam.SPORTING, Stadium.E_LIBERTAD, "2013-03-06T19:45:00,000-03:00"),
				new Match(18, Stage.GRUPO_2, ActualTeam.TIGRE, ActualTeam.PALMEIRAS, Stadium.E_TIGRE, "2013-03-06T19:45:00,000-03:00"),
				new Match(19, Stage.GRUPO_2, ActualTeam.SPORTING, ActualTeam.LIBERTAD, Stadium.E_SPORTING, "2013-03-12T23:45:00,000-03:00"),
				new Match(20, Stage.GRUPO_2, ActualTeam.PALMEIRAS, ActualTeam.TIGRE, Stadium.E_PALMEIRAS, "2013-04-02T21:30:00,000-03:00"),
				new Match(21, Stage.GRUPO_2, ActualTeam.TIGRE, ActualTeam.SPORTING, Stadium.E_TIGRE, "2013-04-09T19:15:00,000-03:00"),
				new Match(22, Stage.GRUPO_2, ActualTeam.PALMEIRAS, ActualTeam.LIBERTAD, Stadium.E_PALMEIRAS, "2013-04-11T19:15:00,000-03:00"),
				new Match(23, Stage.GRUPO_2, ActualTeam.LIBERTAD, ActualTeam.TIGRE, Stadium.E_LIBERTAD, "2013-04-18T22:15:00,000-03:00"),
				new Match(24, Stage.GRUPO_2, ActualTeam.SPORTING, ActualTeam.PALMEIRAS, Stadium.E_SPORTING, "2013-04-18T22:15:00,000-03:00"),

				// GRUPO 3
				new Match(25, Stage.GRUPO_3, ActualTeam.MINEIRO, ActualTeam.SAN_PABLO, Stadium.E_MINEIRO, "2013-02-13T21:00:00,000-03:00"),
				new Match(26, Stage.GRUPO_3, ActualTeam.STRONGEST, ActualTeam.ARSENAL, Stadium.E_STRONGEST, "2013-02-14T21:00:00,000-03:00"),
				new Match(27, Stage.GRUPO_3, ActualTeam.ARSENAL, ActualTeam.MINEIRO, Stadium.E_ARSENAL, "2013-02-26T21:45:00,000-03:00"),
				new Match(28, Stage.GRUPO_3, ActualTeam.SAN_PABLO, ActualTeam.STRONGEST, Stadium.E_SAN_PABLO, "2013-02-28T21:30:00,000-03:00"),
				new Match(29, Stage.GRUPO_3, ActualTeam.SAN_PABLO, ActualTeam.ARSENAL, Stadium.E_SAN_PABLO, "2013-03-07T19:45:00,000-03:00"),
				new Match(30, Stage.GRUPO_3, ActualTeam.MINEIRO, ActualTeam.STRONGEST, Stadium.E_MINEIRO, "2013-03-07T21:30:00,000-03:00"),
				new Match(31, Stage.GRUPO_3, ActualTeam.STRONGEST, ActualTeam.MINEIRO, Stadium.E_STRONGEST, "2013-03-13T22:00:00,000-03:00"),
				new Match(32, Stage.GRUPO_3, ActualTeam.ARSENAL, ActualTeam.SAN_PABLO, Stadium.E_ARSENAL, "2013-03-14T21:30:00,000-03:00"),
				new Match(33, Stage.GRUPO_3, ActualTeam.MINEIRO, ActualTeam.ARSENAL, Stadium.E_MINEIRO, "2013-04-03T22:00:00,000-03:00"),
				new Match(34, Stage.GRUPO_3, ActualTeam.STRONGEST, ActualTeam.SAN_PABLO, Stadium.E_STRONGEST, "2013-04-04T21:30:00,000-03:00"),
				new Match(35, Stage.GRUPO_3, ActualTeam.ARSENAL, ActualTeam.STRONGEST, Stadium.E_ARSENAL, "2013-04-17T22:00:00,000-03:00"),
				new Match(36, Stage.GRUPO_3, ActualTeam.SAN_PABLO, ActualTeam.MINEIRO, Stadium.E_SAN_PABLO, "2013-04-17T22:00:00,000-03:00"),

				// GRUPO 4
				new Match(37, Stage.GRUPO_4, ActualTeam.EMELEC, ActualTeam.VELEZ, Stadium.E_EMELEC, "2013-02-12T21:30:00,000-03:00"),
				new Match(38, Stage.GRUPO_4, ActualTeam.IQUIQUE, ActualTeam.PENAROL, Stadium.E_IQUIQUE, "2013-02-12T23:45:00,000-03:00"),
				new Match(39, Stage.GRUPO_4, ActualTeam.PENAROL, ActualTeam.EMELEC, Stadium.E_PENAROL, "2013-02-19T19:15:00,000-03:00"),
				new Match(40, Stage.GRUPO_4, ActualTeam.VELEZ, ActualTeam.IQUIQUE, Stadium.E_VELEZ, "2013-02-20T19:45:00,000-03:00"),
				new Match(41, Stage.GRUPO_4, ActualTeam.PENAROL, ActualTeam.VELEZ, Stadium.E_PENAROL, "2013-02-26T19:30:00,000-03:00"),
				new Match(42, Stage.GRUPO_4, ActualTeam.IQUIQUE, ActualTeam.EMELEC, Stadium.E_IQUIQUE, "2013-02-28T00:15:00,000-03:00"),
				new Match(43, Stage.GRUPO_4, ActualTeam.EMELEC, ActualTeam.IQUIQUE, Stadium.E_EMELEC, "2013-03-05T23:45:00,000-03:00"),
				new Match(44, Stage.GRUPO_4, ActualTeam.VELEZ, ActualTeam.PENAROL, Stadium.E_VELEZ, "2013-03-12T19:15:00,000-03:00"),
				new Match(45, Stage.GRUPO_4, ActualTeam.EMELEC, ActualTeam.PENAROL, Stadium.E_EMELEC, "2013-04-02T23:45:00,000-03:00"),
				new Match(46, Stage.GRUPO_4, ActualTeam.IQUIQUE, ActualTeam.VELEZ, Stadium.E_IQUIQUE, "2013-04-04T00:15:00,000-03:00"),
				new Match(47, Stage.GRUPO_4, ActualTeam.PENAROL, ActualTeam.IQUIQUE, Stadium.E_PENAROL, "2013-04-09T21:30:00,000-03:00"),
				new Match(48, Stage.GRUPO_4, ActualTeam.VELEZ, ActualTeam.EMELEC, Stadium.E_VELEZ, "2013-04-09T21:30:00,000-03:00"),

				// GRUPO 5
				new Match(49, Stage.GRUPO_5, ActualTeam.MILLONARIOS, ActualTeam.TIJUANA, Stadium.E_MILLONARIOS, "2013-02-19T21:30:00,000-03:00"),
				new Match(50, Stage.GRUPO_5, ActualTeam.SAN_JOSE, ActualTeam.CORINTHIANS, Stadium.E_SAN_JOSE, "2013-02-20T22:00:00,000-03:00"),
				new Match(51, Stage.GRUPO_5, ActualTeam.TIJUANA, ActualTeam.SAN_JOSE, Stadium.E_TIJUANA, "2013-02-27T00:15:00,000-03:00"),
				new Match(52, Stage.GRUPO_5, ActualTeam.CORINTHIANS, ActualTeam.MILLONARIOS, Stadium.E_CORINTHIANS, "2013-02-27T22:00:00,000-03:00"),
				new Match(53, Stage.GRUPO_5, ActualTeam.TIJUANA, ActualTeam.CORINTHIANS, Stadium.E_TIJUANA, "2013-03-06T22:00:00,000-03:00"),
				new Match(54, Stage.GRUPO_5, ActualTeam.MILLONARIOS, ActualTeam.SAN_JOSE, Stadium.E_MILLONARIOS, "2013-03-07T23:45:00,000-03:00"),
				new Match(55, Stage.GRUPO_5, ActualTeam.CORINTHIANS, ActualTeam.TIJUANA, Stadium.E_CORINTHIANS, "2013-03-13T22:00:00,000-03:00"),
				new Match(56, Stage.GRUPO_5, ActualTeam.SAN_JOSE, ActualTeam.MILLONARIOS, Stadium.E_SAN_JOSE, "2013-03-14T21:30:00,000-03:00"),
				new Match(57, Stage.GRUPO_5, ActualTeam.SAN_JOSE, ActualTeam.TIJUANA, Stadium.E_SAN_JOSE, "2013-04-03T19:45:00,000-03:00"),
				new Match(58, Stage.GRUPO_5, ActualTeam.MILLONARIOS, ActualTeam.CORINTHIANS, Stadium.E_MILLONARIOS, "2013-04-03T22:00:00,000-03:00"),
				new Match(59, Stage.GRUPO_5, ActualTeam.CORINTHIANS, ActualTeam.SAN_JOSE, Stadium.E_CORINTHIANS, "2013-04-10T22:00:00,000-03:00"),
				new Match(60, Stage.GRUPO_5, ActualTeam.TIJUANA, ActualTeam.MILLONARIOS, Stadium.E_TIJUANA, "2013-04-10T22:00:00,000-03:00"),

				// GRUPO 6
				new Match(61, Stage.GRUPO_6, ActualTeam.REAL_GARCILASO, ActualTeam.SANTA_FE, Stadium.E_REAL_GARCILASO, "2013-02-13T23:15:00,000-03:00"),
				new Match(62, Stage.GRUPO_6, ActualTeam.TOLIMA, ActualTeam.CERRO_PORTENO, Stadium.E_TOLIMA, "2013-02-14T23:15:00,000-03:00"),
				new Match(63, Stage.GRUPO_6, ActualTeam.CERRO_PORTENO, ActualTeam.REAL_GARCILASO, Stadium.E_CERRO_PORTENO, "2013-02-21T21:30:00,000-03:00"),
				new Match(64, Stage.GRUPO_6, ActualTeam.SANTA_FE, ActualTeam.TOLIMA, Stadium.E_SANTA_FE, "2013-02-21T23:45:00,000-03:00"),
				new Match(65, Stage.GRUPO_6, ActualTeam.TOLIMA, ActualTeam.REAL_GARCILASO, Stadium.E_TOLIMA, "2013-02-26T21:45:00,000-03:00"),
				new Match(66, Stage.GRUPO_6, ActualTeam.CERRO_PORTENO, ActualTeam.SANTA_FE, Stadium.E_CERRO_PORTENO, "2013-03-07T19:15:00,000-03:00"),
				new Match(67, Stage.GRUPO_6, ActualTeam.SANTA_FE, ActualTeam.CERRO_PORTENO, Stadium.E_SANTA_FE, "2013-03-14T23:45:00,000-03:00"),
				new Match(68, Stage.GRUPO_6, ActualTeam.REAL_GARCILASO, ActualTeam.TOLIMA, Stadium.E_REAL_GARCILASO, "2013-04-02T21:30:00,000-03:00"),
				new Match(69, Stage.GRUPO_6, ActualTeam.TOLIMA, ActualTeam.SANTA_FE, Stadium.E_TOLIMA, "2013-04-09T23:45:00,000-03:00"),
				new Match(70, Stage.GRUPO_6, ActualTeam.REAL_GARCILASO, ActualTeam.CERRO_PORTENO, Stadium.E_REAL_GARCILASO, "2013-04-10T19:45:00,000-03:00"),
				new Match(71, Stage.GRUPO_6, ActualTeam.CERRO_PORTENO, ActualTeam.TOLIMA, Stadium.E_CERRO_PORTENO, "2013-04-16T22:15:00,000-03:00"),
				new Match(72, Stage.GRUPO_6, ActualTeam.SANTA_FE, ActualTeam.REAL_GARCILASO, Stadium.E_SANTA_FE, "2013-04-16T22:15:00,000-03:00"),

				// GRUPO 7
				new Match(73, Stage.GRUPO_7, ActualTeam.U_CHILE, ActualTeam.CD_LARA, Stadium.E_U_CHILE, "2013-02-12T21:30:00,000-03:00"),
				new Match(74, Stage.GRUPO_7, ActualTeam.NEWELLS, ActualTeam.OLIMPIA, Stadium.E_NEWELLS, "2013-02-14T18:45:00,000-03:00"),
				new Match(75, Stage.GRUPO_7, ActualTeam.OLIMPIA, ActualTeam.U_CHILE, Stadium.E_OLIMPIA, "2013-02-19T21:30:00,000-03:00"),
				new Match(76, Stage.GRUPO_7, ActualTeam.CD_LARA, ActualTeam.NEWELLS, Stadium.E_CD_LARA, "2013-02-21T19:15:00,000-03:00"),
				new Match(77, Stage.GRUPO_7, ActualTeam.OLIMPIA, ActualTeam.CD_LARA, Stadium.E_OLIMPIA, "2013-03-05T19:15:00,000-03:00"),
				new Match(78, Stage.GRUPO_7, ActualTeam.NEWELLS, ActualTeam.U_CHILE, Stadium.E_NEWELLS, "2013-03-05T21:30:00,000-03:00"),
				new Match(79, Stage.GRUPO_7, ActualTeam.U_CHILE, ActualTeam.NEWELLS, Stadium.E_U_CHILE, "2013-03-12T21:30:00,000-03:00"),
				new Match(80, Stage.GRUPO_7, ActualTeam.CD_LARA, ActualTeam.OLIMPIA, Stadium.E_CD_LARA, "2013-03-13T19:45:00,000-03:00"),
				new Match(81, Stage.GRUPO_7, ActualTeam.U_CHILE, ActualTeam.OLIMPIA, Stadium.E_U_CHILE, "2013-04-02T19:15:00,000-03:00"),
				new Match(82, Stage.GRUPO_7, ActualTeam.NEWELLS, ActualTeam.CD_LARA, Stadium.E_NEWELLS, "2013-04-04T19:15:00,000-03:00"),
				new Match(83, Stage.GRUPO_7, ActualTeam.CD_LARA, ActualTeam.U_CHILE, Stadium.E_CD_LARA, "2013-04-11T21:30:00,000-03:00"),
				new Match(84, Stage.GRUPO_7, ActualTeam.OLIMPIA, ActualTeam.NEWELLS, Stadium.E_OLIMPIA, "2013-04-11T21:30:00,000-03:00"),

				// GRUPO 8
				new Match(85, Stage.GRUPO_8, ActualTeam.CARACAS, ActualTeam.FLUMINENSE, Stadium.E_CARACAS, "2013-02-13T21:00:00,000-03:00"),
				new Match(86, Stage.GRUPO_8, ActualTeam.GREMIO, ActualTeam.HUACHIPATO, Stadium.E_GREMIO, "2013-02-14T18:45:00,000-03:00"),
				new Match(87, Stage.GRUPO_8, ActualTeam.HUACHIPATO, ActualTeam.CARACAS, Stadium.E_HUACHIPATO, "2013-02-20T19:45:00,000-03:00"),
				new Match(88, Stage.GRUPO_8, ActualTeam.FLUMINENSE, ActualTeam.GREMIO, Stadium.E_FLUMINENSE, "2013-02-20T22:00:00,000-03:00"),
				new Match(89, Stage.GRUPO_8, ActualTeam.HUACHIPATO, ActualTeam.FLUMINENSE, Stadium.E_HUACHIPATO, "2013-02-27T22:00:00,000-03:00"),
				new Match(90, Stage.GRUPO_8, ActualTeam.GREMIO, ActualTeam.CARACAS, Stadium.E_GREMIO, "2013-03-05T21:30:00,000-03:00"),
				new Match(91, Stage.GRUPO_8, ActualTeam.FLUMINENSE, ActualTeam.HUACHIPATO, Stadium.E_FLUMINENSE, "2013-03-06T22:00:00,000-03:00"),
				new Match(92, Stage.GRUPO_8, ActualTeam.CARACAS, ActualTeam.GREMIO, Stadium.E_CARACAS, "2013-03-12T21:30:00,000-03:00"),
				new Match(93, Stage.GRUPO_8, ActualTeam.CARACAS, ActualTeam.HUACHIPATO, Stadium.E_CARACAS, "2013-04-04T21:30:00,000-03:00"),
				new Match(94, Stage.GRUPO_8, ActualTeam.GREMIO, ActualTeam.FLUMINENSE, Stadium.E_GREMIO, "2013-04-10T22:00:00,000-03:00"),
				new Match(95, Stage.GRUPO_8, ActualTeam.HUACHIPATO, ActualTeam.GREMIO, Stadium.E_HUACHIPATO, "2013-04-18T20:00:00,000-03:00"),
				new Match(96, Stage.GRUPO_8, ActualTeam.FLUMINENSE, ActualTeam.CARACAS, Stadium.E_FLUMINENSE, "2013-04-18T20:00:00,000-03:00"),

				// FASE 1 OCTAVOS DE FINAL DE IDA Y VUELTA
				new Match(97, Stage.OCTAVOS, FutureTeam.EQUIPO_16, FutureTeam.EQUIPO_1, null, null),
				new Match(98, Stage.OCTAVOS, FutureTeam.EQUIPO_1, FutureTeam.EQUIPO_16, null, null),
				new Match(99, Stage.OCTAVOS, FutureTeam.EQUIPO_15, FutureTeam.EQUIPO_2, null, null),
				new Match(100, Stage.OCTAVOS, FutureTeam.EQUIPO_2, FutureTeam.EQUIPO_15, null, null),
				new Match(101, Stage.OCTAVOS, FutureTeam.EQUIPO_14, FutureTeam.EQUIPO_3, null, null),
				new Match(102, Stage.OCTAVOS, FutureTeam.EQUIPO_3, FutureTeam.EQUIPO_14, null, null),
				new Match(103, Stage.OCTAVOS, FutureTeam.EQUIPO_13, FutureTeam.EQUIPO_4, null, null),
				new Match(104, Stage.OCTAVOS, FutureTeam.EQUIPO_4, FutureTeam.EQUIPO_13, null, null),
				new Match(105, Stage.OCTAVOS, FutureTeam.EQUIPO_12, FutureTeam.EQUIPO_5, null, null),
				new Match(106, Stage.OCTAVOS, FutureTeam.EQUIPO_5, FutureTeam.EQUIPO_12, null, null),
				new Match(107, Stage.OCTAVOS, FutureTeam.EQUIPO_11, FutureTeam.EQUIPO_6, null, null),
				new Match(108, Stage.OCTAVOS, FutureTeam.EQUIPO_6, FutureTeam.EQUIPO_11, null, null),
				new Match(109, Stage.OCTAVOS, FutureTeam.EQUIPO_10, FutureTeam.EQUIPO_7, null, null),
				new Match(110, Stage.OCTAVOS, FutureTeam.EQUIPO_7, FutureTeam.EQUIPO_10, null, null),
				new Match(111, Stage.OCTAVOS, FutureTeam.EQUIPO_9, FutureTeam.EQUIPO_8, null, null),
				new Match(112, Stage.OCTAVOS, FutureTeam.EQUIPO_8, FutureTeam.EQUIPO_9, null, null),

				// FASE 2 CUARTOS DE FINAL DE IDA Y VUELTA
				new Match(113, Stage.CUARTOS, FutureTeam.EQUIPO_H, FutureTeam.EQUIPO_A, null, null),
				new Match(114, Stage.CUARTOS, FutureTeam.EQUIPO_A, FutureTeam.EQUIPO_H, null, null),
				new Match(115, Stage.CUARTOS, FutureTeam.EQUIPO_G, FutureTeam.EQUIPO_B, null, null),
				new Match(116, Stage.CUARTOS, FutureTeam.EQUIPO_B, FutureTeam.EQUIPO_G, null, null),
				new Match(117, Stage.CUARTOS, FutureTeam.EQUIPO_F, FutureTeam.EQUIPO_C, null, null),
				new Match(118, Stage.CUARTOS, FutureTeam.EQUIPO_C, FutureTeam.EQUIPO_F, null, null),
				new Match(119, Stage.CUARTOS, FutureTeam.EQUIPO_E, FutureTeam.EQUIPO_D, null, null),
				new Match(120, Stage.CUARTOS, FutureTeam.EQUIPO_D, FutureTeam.EQUIPO_E, null, null),

				// FASE 3 SEMIFINALES GANADOR de CUARTOS DE FINAL De 113 a 120
				new Match(121, Stage.SEMI_FINAL, FutureTeam.GANADOR_S1, FutureTeam.GANADOR_S4, null, null),
				new Match(122, Stage.SEMI_FINAL, FutureTeam.GANADOR_S4, FutureTeam.GANADOR_S1, null, null),
				new Match(123, Stage.SEMI_FINAL, FutureTeam.GANADOR_S2, FutureTeam.GANADOR_S3, null, null),
				new Match(124, Stage.SEMI_FINAL, FutureTeam.GANADOR_S3, FutureTeam.GANADOR_S2, null, null),

				// FASE 4 FINAL A PARTIR DE LOS GANADORES DE SEMIFINAL
				new Match(125, Stage.FINAL, FutureTeam.GANADOR_GR1, FutureTeam.GANADOR_GR2, null, null),
				new Match(126, Stage.FINAL, FutureTeam.GANADOR_GR2, FutureTeam.GANADOR_GR1, null, null),

		};
	}

	/**
	 * Builds 32 Classification entries, four per group, each tagged with the same GRUPO_n stage
	 * used for that group's matches. The set of teams listed under each stage is exactly the set
	 * of teams in that stage's twelve matches in matches(). A lookup by stage and team in one
	 * array therefore always has a counterpart in the other. Adding a team to a group means
	 * changing both builders together.
	 */
	public static Classification[] classifications() {
		// Within a group, the last argument runs 1, 2, 3, 4 in listing order, and the id follows
		// from the group number and that value as (group − 1) × 4 + value. For example, GRUPO_3
		// with 2 gives (3 − 1) × 4 + 2 = 10, the MINEIRO entry. Ids therefore run 1 to 32 without
		// gaps, and index id − 1 holds that id. The listing order differs from schedule order:
		// GRUPO_1 lists NACIONAL, TOLUCA, BARCELONA, BOCA, while its first match is NACIONAL
		// against BARCELONA. Any reordering has to keep both the id formula and the 1-to-4
		// sequence intact.
		return new Classification[] { new Classification(1, Stage.GRUPO_1, ActualTeam.NACIONAL, 1),
				new Classification(2, Stage.GRUPO_1, ActualTeam.TOLUCA, 2),
				new Classification(3, Stage.GRUPO_1, ActualTeam.BARCELONA, 3),
				new Classification(4, Stage.GRUPO_1, ActualTeam.BOCA, 4),

				new Classification(5, Stage.GRUPO_2, ActualTeam.SPORTING, 1),
				new Classification(6, Stage.GRUPO_2, ActualTeam.PALMEIRAS, 2),
				new Classification(7, Stage.GRUPO_2, ActualTeam.LIBERTAD, 3),
				new Classification(8, Stage.GRUPO_2, ActualTeam.TIGRE, 4),

				new Classification(9, Stage.GRUPO_3, ActualTeam.STRONGEST, 1),
				new Classification(10, Stage.GRUPO_3, ActualTeam.MINEIRO, 2),
				new Classification(11, Stage.GRUPO_3, ActualTeam.ARSENAL, 3),
				new Classification(12, Stage.GRUPO_3, ActualTeam.SAN_PABLO, 4),

				new Classification(13, Stage.GRUPO_4, ActualTeam.PENAROL, 1),
				new Classification(14, Stage.GRUPO_4, ActualTeam.EMELEC, 2),
				new Classification(15, Stage.GRUPO_4, ActualTeam.VELEZ, 3),
				new Classification(16, Stage.GRUPO_4, ActualTeam.IQUIQUE, 4),

				new Classification(17, Stage.GRUPO_5, ActualTeam.TIJUANA, 1),
				new Classification(18, Stage.GRUPO_5, ActualTeam.SAN_JOSE, 2),
				new Classification(19, Stage.GRUPO_5, ActualTeam.MILLONARIOS, 3),
				new Classification(20, Stage.GRUPO_5, ActualTeam.CORINTHIANS, 4),

				new Classification(21, Stage.GRUPO_6, ActualTeam.CERRO_PORTENO, 1),
				new Classification(22, Stage.GRUPO_6, ActualTeam.REAL_GARCILASO, 2),
				new Classification(23, Stage.GRUPO_6, ActualTeam.SANTA_FE, 3),
				new Classification(24, Stage.GRUPO_6, ActualTeam.TOLIMA, 4),

				new Classification(25, Stage.GRUPO_7, ActualTeam.U_CHILE, 1),
				new Classification(26, Stage.GRUPO_7, ActualTeam.CD_LARA, 2),
				new Classification(27, Stage.GRUPO_7, ActualTeam.NEWELLS, 3),
				new Classification(28, Stage.GRUPO_7, ActualTeam.OLIMPIA, 4),

				new Classification(29, Stage.GRUPO_8, ActualTeam.CARACAS, 1),
				new Classification(30, Stage.GRUPO_8, ActualTeam.HUACHIPATO, 2),
				new Classification(31, Stage.GRUPO_8, ActualTeam.FLUMINENSE, 3),
				new Classification(32, Stage.GRUPO_8, ActualTeam.GREMIO, 4),

		};
	}

	/**
	 * Builds one Support per team, 32 in all, each pairing an id with an ActualTeam constant.
	 * Every team from the eight groups appears exactly once, and no other constant appears. The
	 * array can therefore be matched one-to-one against the teams of matches() and
	 * classifications().
	 */
	public static Support[] supports() {
		// Ids run 1 to 32 in array order, so index id − 1 holds that id. These ids carry no group
		// or position: id 10 is TIGRE here, while id 10 in classifications() is MINEIRO, so ids
		// from the two arrays cannot be swapped for one another. Team order here does not follow
		// the groups. Adding a team means giving it the next unused id, 33 after the current 32,
		// and keeping each team listed only once.
		return new Support[] { new Support(1, ActualTeam.ARSENAL), new Support(2, ActualTeam.BARCELONA),
				new Support(3, ActualTeam.BOCA), new Support(4, ActualTeam.CARACAS),
				new Support(5, ActualTeam.CD_LARA), new Support(6, ActualTeam.CERRO_PORTENO),
				new Support(7, ActualTeam.CORINTHIANS), new Support(8, ActualTeam.EMELEC),
				new Support(9, ActualTeam.FLUMINENSE), new Support(10, ActualTeam.TIGRE),
				new Support(11, ActualTeam.SAN_PABLO), new Support(12, ActualTeam.IQUIQUE),
				new Support(13, ActualTeam.TOLIMA), new Support(14, ActualTeam.OLIMPIA),
				new Support(15, ActualTeam.GREMIO), new Support(16, ActualTeam.HUACHIPATO),
				new Support(17, ActualTeam.LIBERTAD), new Support(18, ActualTeam.MILLONARIOS),
				new Support(19, ActualTeam.MINEIRO), new Support(20, ActualTeam.NACIONAL),
				new Support(21, ActualTeam.NEWELLS), new Support(22, ActualTeam.PALMEIRAS),
				new Support(23, ActualTeam.PENAROL), new Support(24, ActualTeam.REAL_GARCILASO),
				new Support(25, ActualTeam.SAN_JOSE), new Support(26, ActualTeam.SANTA_FE),
				new Support(27, ActualTeam.SPORTING), new Support(28, ActualTeam.STRONGEST),
				new Support(29, ActualTeam.TIJUANA), new Support(30, ActualTeam.TOLUCA),
				new Support(31, ActualTeam.U_CHILE), new Support(32, ActualTeam.VELEZ) };
	}

}
