/*
 * Holds one fixture between a home and a visiting team and turns it into a row for the MATCHES
 * table. Stage, teams and stadium are stored by their string keys, and both goal columns get a
 * placeholder.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.ContentValues;

public class Match extends Entity {

 public static final String TABLE = "MATCHES";

 public static final String COLUMN_STAGE = "Stage";
 public static final String COLUMN_HOME = "Home";
 public static final String COLUMN_VISITOR = "Visitor";
 public static final String COLUMN_TIME = "Time";
 public static final String COLUMN_STADIUM = "Stadium";
 public static final String COLUMN_HOME_GOALS = "HomeGoals";
 public static final String COLUMN_VISITOR_GOALS = "VisitorGoals";

 public static final String[] COLUMNS = { COLUMN_STAGE, COLUMN_HOME,
  COLUMN_VISITOR, COLUMN_TIME, COLUMN_STADIUM, COLUMN_HOME_GOALS,
  COLUMN_VISITOR_GOALS };

 /**
  * Written to both goal columns for every row this class produces, so a newly stored match carries
  * this text rather than a number.
  */
 private static final String INITIAL_SCORE = "-";

 private final Stage stage;
 private final Team home;
 private final Team visitor;
 private final Stadium stadium;
 private final String time;

 public Match(int id, Stage stage, Team home, Team visitor, Stadium stadium,
   String time) {
  super(id);
  this.stage = stage;
  this.home = home;
  this.visitor = visitor;
  this.stadium = stadium;
  this.time = time;
 }

 /**
  * Stage, home and visitor must be non-null. A team that Team.builder returned for an unknown key
  * throws here, because that team's getKey is unsupported.
  */
 public ContentValues toContentValues() {
  final ContentValues result = super.toContentValues();
  result.put(Match.COLUMN_STAGE, stage.getKey());
  result.put(Match.COLUMN_HOME, home.getKey());
  result.put(Match.COLUMN_VISITOR, visitor.getKey());
  result.put(Match.COLUMN_TIME, time);
  // With no stadium, the column is left out of the values entirely rather than put as null.
  if (stadium != null) {
   result.put(Match.COLUMN_STADIUM, stadium.getKey());
  }
  result.put(COLUMN_HOME_GOALS, INITIAL_SCORE);
  result.put(COLUMN_VISITOR_GOALS, INITIAL_SCORE);
  return result;
 }

}
