/*
 * Builds one marquee line that lists the matches from the start of a given day onward, and builds
 * it once per instance. getComingMatches calls initComingMatches lazily. That method opens a
 * readable database through DatabaseHelper and queries the match table ordered by Time, capped at
 * the next_matches_limit resource. It then joins each row's time, team names and stage name. The
 * text is cached in comingMatches, and the database is closed in the finally block whenever it was
 * opened. A failed query or a null cursor leaves the cache null, so the next call tries again.
 */
package ar.com.zenvavik.libertadores2013.matches;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.format.Time;
import android.util.Log;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.DatabaseHelper;
import ar.com.zenvavik.libertadores2013.data.Match;
import ar.com.zenvavik.libertadores2013.data.Stage;
import ar.com.zenvavik.libertadores2013.data.Team;

public class NextMatchesService {

	static final String LOG_TAG = "NextMatchesService";

	private static final String SELECTOR = "Time >= ?";
	private static final String ORDER_BY = "Time";
	
	/**
	 * Parsed from a string resource in the constructor; a non-numeric value makes Integer.parseInt
	 * throw there.
	 */
	private int matchesLimit;
	private Context context;
	/**
	 * Cached text; it stays null until a query returns a cursor.
	 */
	private String comingMatches;
	private DatabaseHelper dbHelper;

	public NextMatchesService(Context context) {
		this.context = context;
		this.dbHelper = new DatabaseHelper(this.context);
		matchesLimit = Integer.parseInt(context.getString(R.string.next_matches_limit));
	}

	/**
	 * Once the cache is filled, every later call returns it, even when a different time is passed.
	 */
	public String getComingMatches(Time time) {
		if (comingMatches == null) {
			initComingMatches(time);
		}
		return comingMatches;
	}

	private void initComingMatches(Time time) {
		SQLiteDatabase db = null;
		try {
			db = openDatabase();
			// Moves the caller's Time to midnight of the same day (second, minute and hour set to
			// 0), so matches earlier today still pass Time >= ?. The passed object is changed in
			// place.
			time.set(0, 0, 0, time.monthDay, time.month, time.year);
			Cursor nextMatchesCursor = db.query(Match.TABLE, Match.COLUMNS, SELECTOR, new String[] { time.format3339(false) },
					null, null, ORDER_BY, String.valueOf(matchesLimit));
			if (nextMatchesCursor != null) {
				StringBuffer buffer = new StringBuffer();
				int matchesRead = 0;
				int homeColumn = nextMatchesCursor.getColumnIndex(Match.COLUMN_HOME);
				int visitorColumn = nextMatchesCursor.getColumnIndex(Match.COLUMN_VISITOR);
				int stageColumn = nextMatchesCursor.getColumnIndex(Match.COLUMN_STAGE);
				int timeColumn = nextMatchesCursor.getColumnIndex(Match.COLUMN_TIME);

				// With a limit of 3 and five rows from today on, the result reads "<next_matches>
				// |  t1: A - B (stage)  |  t2: ...  |  t3: ...  |  ".
				buffer.append(context.getString(R.string.next_matches)).append("  |  ");
				// The counter also stops at matchesLimit, the same cap passed to the query as its
				// LIMIT.
				while (nextMatchesCursor.moveToNext() && matchesRead < matchesLimit) {
					buffer.append(getTime(nextMatchesCursor.getString(timeColumn), time));
					buffer.append(": ");
					buffer.append(Team.builder.build(nextMatchesCursor.getString(homeColumn)).getName(context));
					buffer.append(" - ");
					buffer.append(Team.builder.build(nextMatchesCursor.getString(visitorColumn)).getName(context));
					buffer.append(" (");
					buffer.append(Stage.fromString(nextMatchesCursor.getString(stageColumn)).getName(context));
					buffer.append(")");
					buffer.append("  |  ");
					matchesRead++;
				}
				// With no rows the text becomes the heading followed by the
				// no_matches_to_be_played string, so it is never empty here.
				if (matchesRead == 0) {
					buffer.append(context.getString(R.string.no_matches_to_be_played));
				}

				comingMatches = buffer.toString();
				nextMatchesCursor.close();

			}

		} catch (SQLiteException e) {
			handle(e, "Querying coming matches. ");
		} finally {
			closeDatabase(db);
		}

	}

	String getTime(String time, Time calendar) {		
		return MatchesAdapter.formatTime(context, time);
	}

	private SQLiteDatabase openDatabase() {
		return dbHelper.getReadableDatabase();
	}

	private void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			try {
				db.close();
			} catch (SQLiteException e) {
				handle(e, "Closing database. ");
			}
		}
	}

	/**
	 * The error level gets a one-line message, and the full stack trace goes to the debug level.
	 */
	private void handle(Exception e, String description) {
		Log.e(LOG_TAG, description + e.getMessage());
		Log.d(LOG_TAG, "Exception", e);
	}

}
