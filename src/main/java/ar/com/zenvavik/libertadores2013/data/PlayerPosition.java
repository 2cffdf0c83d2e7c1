/*
 * Lists player roles, each tied to a label string resource.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.Context;

import ar.com.zenvavik.libertadores2013.R;

public enum PlayerPosition {

 ARQUERO(R.string.teams_arquero),

 DEFENSOR(R.string.teams_defensor),

 VOLANTE(R.string.teams_volante),

 DELANTERO(R.string.teams_delantero),

 DT(R.string.teams_dt);

 private int id;

 private PlayerPosition(int name) {
  this.id = name;
 }

 /**
  * The constant name, e.g. "DT", so renaming a constant changes its key.
  */
 public String getKey() {
  return this.name();
 }

 /**
  * Returns the resource id, not text.
  */
 public int getName() {
  return id;
 }

 public String getName(Context context) {
  return context.getString(id);
 }

}
