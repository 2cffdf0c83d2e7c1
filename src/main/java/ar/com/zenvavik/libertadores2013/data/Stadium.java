/*
 * Lists the stadiums as constants, each holding two string resource ids: a name and a subtitle
 * used as its location. Labels are resolved through a Context on each call, so they follow the
 * device language. The constant name is the key that Match stores in its Stadium column, which
 * makes the stored value independent of the labels.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.Context;

import ar.com.zenvavik.libertadores2013.R;

public enum Stadium {

 E_ARSENAL(R.string.estadio_e_arsenal, R.string.estadio_e_arsenal_subtitulo),

 E_BARCELONA(R.string.estadio_e_barcelona,
   R.string.estadio_e_barcelona_subtitulo),

 E_BOCA(R.string.estadio_e_boca, R.string.estadio_e_boca_subtitulo),

 E_CARACAS(R.string.estadio_e_caracas, R.string.estadio_e_caracas_subtitulo),

 E_CD_LARA(R.string.estadio_e_cd_lara, R.string.estadio_e_cd_lara_subtitulo),

 E_CERRO_PORTENO(R.string.estadio_e_cerro_porteno,
   R.string.estadio_e_cerro_porteno_subtitulo),

 E_CORINTHIANS(R.string.estadio_e_corinthians,
   R.string.estadio_e_corinthians_subtitulo),

 E_EMELEC(R.string.estadio_e_emelec, R.string.estadio_e_emelec_subtitulo),

 E_FLUMINENSE(R.string.estadio_e_fluminense,
   R.string.estadio_e_fluminense_subtitulo),

 E_TIGRE(R.string.estadio_e_tigre, R.string.estadio_e_tigre_subtitulo),

 E_GREMIO(R.string.estadio_e_gremio, R.string.estadio_e_gremio_subtitulo),

 E_TOLIMA(R.string.estadio_e_tolima, R.string.estadio_e_tolima_subtitulo),

 E_OLIMPIA(R.string.estadio_e_olimpia, R.string.estadio_e_olimpia_subtitulo),

 E_SAN_PABLO(R.string.estadio_e_san_pablo,
   R.string.estadio_e_san_pablo_subtitulo),

 E_IQUIQUE(R.string.estadio_e_iquique, R.string.estadio_e_iquique_subtitulo),

 E_HUACHIPATO(R.string.estadio_e_huachipato,
   R.string.estadio_e_huachipato_subtitulo),

 E_LIBERTAD(R.string.estadio_e_libertad, R.string.estadio_e_libertad_subtitulo),

 E_MILLONARIOS(R.string.estadio_e_millonarios,
   R.string.estadio_e_millonarios_subtitulo),

 E_MINEIRO(R.string.estadio_e_mineiro, R.string.estadio_e_mineiro_subtitulo),

 /**
  * The constant name drops the suffix that its resource names carry, so key and resource names
  * differ here.
  */
 E_NACIONAL(R.string.estadio_e_nacional_uru,
   R.string.estadio_e_nacional_uru_subtitulo),

 E_NEWELLS(R.string.estadio_e_newells, R.string.estadio_e_newells_subtitulo),

 E_PALMEIRAS(R.string.estadio_e_palmeiras,
   R.string.estadio_e_palmeiras_subtitulo),

 E_PENAROL(R.string.estadio_e_penarol, R.string.estadio_e_penarol_subtitulo),

 E_REAL_GARCILASO(R.string.estadio_e_real_garcilaso,
   R.string.estadio_e_real_garcilaso_subtitulo),

 E_SAN_JOSE(R.string.estadio_e_san_jose, R.string.estadio_e_san_jose_subtitulo),

 E_SANTA_FE(R.string.estadio_e_santa_fe, R.string.estadio_e_santa_fe_subtitulo),

 E_SPORTING(R.string.estadio_e_sporting, R.string.estadio_e_sporting_subtitulo),

 /**
  * Also named differently from its resources, which include the word "the".
  */
 E_STRONGEST(R.string.estadio_e_the_strongest,
   R.string.estadio_e_the_strongest_subtitulo),

 E_TIJUANA(R.string.estadio_e_tijuana, R.string.estadio_e_tijuana_subtitulo),

 E_TOLUCA(R.string.estadio_e_toluca, R.string.estadio_e_toluca_subtitulo),

 E_U_CHILE(R.string.estadio_e_universidad_de_chile,
   R.string.estadio_e_universidad_de_chile_subtitulo),

 E_VELEZ(R.string.estadio_e_velez, R.string.estadio_e_velez_subtitulo);

 private final int idName;
 /**
  * Points at the subtitle resource; getLocation reads it.
  */
 private final int idLocation;

 private Stadium(int name, int idLocation) {
  this.idName = name;
  this.idLocation = idLocation;
 }

 /**
  * Each call resolves the resource again, so a changed locale is picked up.
  */
 public String getName(Context context) {
  return context.getString(idName);
 }

 public String getLocation(Context context) {
  return context.getString(idLocation);
 }

 /**
  * Renaming any constant changes the key written to stored rows, so rows saved under the old name
  * would no longer match.
  */
 public String getKey() {
  return this.name();
 }
}
