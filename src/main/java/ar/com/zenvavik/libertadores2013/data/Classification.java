/*
 * Row for one team in one stage's standings, converted into ContentValues for insertion. The stage
 * and team are stored by their string keys and the position as given, while every statistic column
 * starts at "0". COLUMNS gives the order in which the table is created, and DatabaseHelper appends
 * the _id key itself.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.ContentValues;

public class Classification extends Entity {

	public final static String TABLE = "CLASSIFICATION";

	public final static String COLUMN_STAGE = "Stage";
	public final static String COLUMN_TEAM = "Team";
	public final static String COLUMN_POSITION = "Position";
	public final static String COLUMN_POINTS = "Points";
	public final static String COLUMN_MATCHES = "Matches";
	public final static String COLUMN_MATCHES_WON = "MatchesWon";
	public final static String COLUMN_MATCHES_TIED = "MatchesTied";
	public final static String COLUMN_MATCHES_LOST = "MatchesLost";
	public final static String COLUMN_GOALS_S = "GoalsScored";
	public final static String COLUMN_GOALS_A = "GoalsAgainss";

	/**
	 * DatabaseHelper creates these columns in this order and gives each one the TEXT type.
	 */
	public final static String[] COLUMNS = new String[] {
			COLUMN_STAGE, COLUMN_TEAM, COLUMN_POSITION, COLUMN_POINTS, COLUMN_MATCHES, COLUMN_MATCHES_WON,
			COLUMN_MATCHES_TIED, COLUMN_MATCHES_LOST, COLUMN_GOALS_S, COLUMN_GOALS_A
	};

	private final static String INITIAL_VALUE = "0";

	private final Stage stage;
	private final Team team;
	private int position;

	public Classification(int id, Stage stage, Team team, int position) {
		super(id);
		this.stage = stage;
		this.team = team;
		this.position = position;
	}

	@Override
	public ContentValues toContentValues() {
		// The Entity base values come first, and the keys below are added to the same map.
		ContentValues values = super.toContentValues();

		values.put(COLUMN_STAGE, stage.getKey());
		values.put(COLUMN_TEAM, team.getKey());
		values.put(COLUMN_POSITION, position);

		// New rows start with zero points, matches and goals, written as strings to match the TEXT
		// columns.
		values.put(COLUMN_POINTS, INITIAL_VALUE);
		values.put(COLUMN_MATCHES, INITIAL_VALUE);
		values.put(COLUMN_MATCHES_WON, INITIAL_VALUE);
		values.put(COLUMN_MATCHES_TIED, INITIAL_VALUE);
		values.put(COLUMN_MATCHES_LOST, INITIAL_VALUE);
		values.put(COLUMN_GOALS_S, INITIAL_VALUE);
		values.put(COLUMN_GOALS_A, INITIAL_VALUE);
		return values;
	}

}
