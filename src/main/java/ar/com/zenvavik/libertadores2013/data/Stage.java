/*
 * Lists the tournament rounds, each with a label resource and a flag that is true only for the
 * eight GRUPO constants. Keys are constant names, and fromString maps them back.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.Context;

import ar.com.zenvavik.libertadores2013.R;

public enum Stage {

 GRUPO_1(R.string.matches_grupo_1, true),

 GRUPO_2(R.string.matches_grupo_2, true),

 GRUPO_3(R.string.matches_grupo_3, true),

 GRUPO_4(R.string.matches_grupo_4, true),

 GRUPO_5(R.string.matches_grupo_5, true),

 GRUPO_6(R.string.matches_grupo_6, true),

 GRUPO_7(R.string.matches_grupo_7, true),

 GRUPO_8(R.string.matches_grupo_8, true),

 OCTAVOS(R.string.matches_octavos, false),

 CUARTOS(R.string.matches_cuartos, false),

 SEMI_FINAL(R.string.matches_semifinal, false),

 FINAL(R.string.matches_final, false);

 private final int idName;
 private final boolean group;

 private Stage(int name, boolean group) {
  this.idName = name;
  this.group = group;
 }

 public String getName(Context context) {
  return context.getString(idName);
 }

 public int getIdName() {
  return idName;
 }

 public String getKey() {
  return this.name();
 }

 public boolean isGroup() {
  return group;
 }

 /**
  * Compares the key with every name, ignoring case, so "octavos" gives OCTAVOS. A key that matches
  * nothing, including null, for which equalsIgnoreCase is false, falls back to GRUPO_1 rather than
  * failing. Because names are distinct, at most one item matches despite the loop having no break.
  */
 public static Stage fromString(String key) {
  Stage result = GRUPO_1;
  for (Stage item : values()) {
   if (item.name().equalsIgnoreCase(key)) {
    result = item;
   }
  }
  return result;
 }

}
