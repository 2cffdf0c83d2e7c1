/*
 * Checks DatabaseHelper on a fresh install, where the tables come filled, and on a version-1 file,
 * where the upgrade rewrites placeholder teams and refills SUPPORT. Rows are compared as text
 * through row(), which joins a row's columns with spaces.
 */
package ar.com.zenvavik.libertadores2013.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstUseCreatesTheTablesWithTheData() {
		SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
		assertEquals(126, DatabaseUtils.queryNumEntries(db, "MATCHES"));
		assertEquals(32, DatabaseUtils.queryNumEntries(db, "CLASSIFICATION"));
		assertEquals(32, DatabaseUtils.queryNumEntries(db, "SUPPORT"));
		// Unplayed goals are stored as '-', and the time keeps its -03:00 offset.
		assertEquals("GRUPO_1 NACIONAL BARCELONA 2013-02-12T19:15:00,000-03:00 E_NACIONAL - -", row(db, "MATCHES", 1));
		assertEquals("GRUPO_8 GREMIO 4 0 0 0 0 0 0 0", row(db, "CLASSIFICATION", 32));
		assertEquals("VELEZ 0 0 0", row(db, "SUPPORT", 32));
		db.close();
	}

	@Test
	public void upgradeFromVersionOneTurnsGroupWinnersIntoTheQualifiedTeams() {
		// Writes the old schema at the helper's own database path and marks it version 1, so
		// opening it through the helper runs the upgrade instead of creation.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("libertadores2013.db"), null);
		old.execSQL("CREATE TABLE MATCHES (Stage TEXT, Home TEXT, Visitor TEXT, Time TEXT, Stadium TEXT, HomeGoals TEXT, VisitorGoals TEXT, _id INTEGER PRIMARY KEY)");
		old.execSQL("CREATE TABLE CLASSIFICATION (Stage TEXT, Team TEXT, Position TEXT, _id INTEGER PRIMARY KEY)");
		old.execSQL("CREATE TABLE SUPPORT (Team TEXT, Position INTEGER, Size INTEGER, Percentage INTEGER, _id INTEGER PRIMARY KEY)");
		old.insert("MATCHES", null, values("Stage", "GRUPO_2", "Home", "GANADOR_G1", "Visitor", "LIBERTAD", "Stadium", "E_GANADOR_G1"));
		old.insert("MATCHES", null, values("Stage", "GRUPO_4", "Home", "PENAROL", "Visitor", "GANADOR_G6", "Stadium", "E_PENAROL"));
		old.insert("CLASSIFICATION", null, values("Stage", "GRUPO_6", "Team", "GANADOR_G3", "Position", "4"));
		old.insert("SUPPORT", null, values("Team", "ARSENAL", "Position", "0"));
		old.setVersion(1);
		old.close();

		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		// Null columns print as 'null': Time, HomeGoals and VisitorGoals were never set in the old
		// row.
		assertEquals("GRUPO_2 TIGRE LIBERTAD null E_TIGRE null null", row(db, "MATCHES", 1));
		assertEquals("GRUPO_4 PENAROL IQUIQUE null E_PENAROL null null", row(db, "MATCHES", 2));
		assertEquals("GRUPO_6 TOLIMA 4", row(db, "CLASSIFICATION", 1));
		// From one old SUPPORT row the upgrade is expected to leave seven, with SAN_PABLO at _id
		// 11.
		assertEquals(7, DatabaseUtils.queryNumEntries(db, "SUPPORT"));
		assertEquals("SAN_PABLO 0 0 0", row(db, "SUPPORT", 11));
		db.close();
	}

	/**
	 * Takes alternating column names and values; an odd count throws on the missing value.
	 */
	private static ContentValues values(String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		return values;
	}

	/**
	 * Expects the row to exist, and leaves out the last column, which is _id in the version-1
	 * schema.
	 */
	private static String row(SQLiteDatabase db, String table, int id) {
		Cursor cursor = db.query(table, null, "_id = ?", new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		StringBuilder row = new StringBuilder();
		for (int i = 0; i < cursor.getColumnCount() - 1; i++) {
			row.append(i == 0 ? "" : " ").append(cursor.getString(i));
		}
		cursor.close();
		return row.toString();
	}
}
