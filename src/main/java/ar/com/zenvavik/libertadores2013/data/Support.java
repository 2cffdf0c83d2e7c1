/*
 * Builds a new SUPPORT row for one team, keyed by the team key, with position, size and percentage
 * all set to zero. It also defines the column names and SQL types and a selection by team.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.ContentValues;

public class Support extends Entity {

 public static final String TABLE = "SUPPORT";

 public static final String COLUMN_TEAM = "Team";
 public static final String COLUMN_POSITION = "Position";
 public static final String COLUMN_SIZE = "Size";
 public static final String COLUMN_PERCENTAGE = "Percentage";

 public static final String[] COLUMNS = { COLUMN_TEAM, COLUMN_POSITION,
  COLUMN_SIZE, COLUMN_PERCENTAGE };
 /**
  * Parallel to COLUMNS by index: Team is TEXT and the other three are INTEGER.
  */
 public static final String[] COLUMNS_TYPES = { "TEXT", "INTEGER", "INTEGER",
  "INTEGER" };

 /**
  * Selection with one placeholder, to be bound to a team key.
  */
 public static final String WHERE_TEAM = COLUMN_TEAM + " = ?";

 private Team team;

 public Support(int id, Team team) {
  super(id);
  this.team = team;
 }

 public ContentValues toContentValues() {
  final ContentValues result = super.toContentValues();
  result.put(COLUMN_TEAM, team.getKey());
  result.put(COLUMN_POSITION, 0);
  result.put(COLUMN_SIZE, 0);
  result.put(COLUMN_PERCENTAGE, 0);
  return result;
 }

 public Team getTeam() {
  return team;
 }

 public void setTeam(Team team) {
  this.team = team;
 }

}
