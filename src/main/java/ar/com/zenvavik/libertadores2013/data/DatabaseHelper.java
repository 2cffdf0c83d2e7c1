/*
 * Creates and migrates the app's SQLite database. onCreate builds the match, classification and
 * support tables and fills them from Data. onUpgrade handles only version 1 to 2: it rewrites
 * group-winner placeholder keys in stored rows to the qualified clubs and their stadiums, then
 * adds six support rows. SQLiteOpenHelper decides which of the two runs, and a fresh install gets
 * onCreate at DATABASE_VERSION and never onUpgrade.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.Arrays;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "libertadores2013.db";
	private static final int INITIAL_VERSION = 1;
	private static final int SECOND_VERSION = 2;
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and onUpgrade acts
	 * only on the 1 to 2 pair.
	 */
	private static final int DATABASE_VERSION = SECOND_VERSION;
	private static final String DEFAULT_COLUMN_TYPE = "TEXT";

	static final String LOG_TAG = "Database Helper";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(LOG_TAG, "Creando base de datos");
		createTable(db, Match.TABLE, Match.COLUMNS);
		createTable(db, Classification.TABLE, Classification.COLUMNS);
		// Support supplies its own column types, while the other two tables get TEXT for every
		// column.
		createTable(db, Support.TABLE, Support.COLUMNS, Support.COLUMNS_TYPES);

		// Runs after the tables exist because it inserts into all three.
		setupData(db);
	}

	private void createTable(SQLiteDatabase db, String tabla, String[] columnas) {
		String[] tipos = new String[columnas.length];
		// Gives every column TEXT, so numeric values such as positions are stored as text.
		Arrays.fill(tipos, DEFAULT_COLUMN_TYPE);
		createTable(db, tabla, columnas, tipos);
	}

	private void createTable(SQLiteDatabase db, String tabla, String[] columnas, String[] tipos) {
		StringBuilder sql = new StringBuilder("CREATE TABLE ");
		sql.append(tabla);
		sql.append(" (");
		// For table T with columns {A, B}, the loop builds "CREATE TABLE T (A TEXT, B TEXT, " and
		// the next line closes it with "_id INTEGER PRIMARY KEY);". That is why even the last
		// column gets a trailing comma. tipos needs at least as many entries as columnas.
		for (int indice = 0; indice < columnas.length; indice++) {
			sql.append(columnas[indice]).append(" ").append(tipos[indice]).append(", ");
		}
		sql.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY);");

		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any other version pair changes nothing. SQLiteOpenHelper runs this method inside a
		// transaction.
		if (oldVersion == INITIAL_VERSION && newVersion == SECOND_VERSION) {
			// Replace the group-winner placeholders with the teams that qualified
			actualizarEquipo(db, "GANADOR_G1", ActualTeam.TIGRE);
			actualizarEquipo(db, "GANADOR_G2", ActualTeam.GREMIO);
			actualizarEquipo(db, "GANADOR_G3", ActualTeam.TOLIMA);
			actualizarEquipo(db, "GANADOR_G4", ActualTeam.OLIMPIA);
			actualizarEquipo(db, "GANADOR_G5", ActualTeam.SAN_PABLO);
			actualizarEquipo(db, "GANADOR_G6", ActualTeam.IQUIQUE);
			
			actualizarEstadio(db, "E_GANADOR_G1", Stadium.E_TIGRE);
			actualizarEstadio(db, "E_GANADOR_G2", Stadium.E_GREMIO);
			actualizarEstadio(db, "E_GANADOR_G3", Stadium.E_TOLIMA);
			actualizarEstadio(db, "E_GANADOR_G4", Stadium.E_OLIMPIA);
			actualizarEstadio(db, "E_GANADOR_G5", Stadium.E_SAN_PABLO);
			actualizarEstadio(db, "E_GANADOR_G6", Stadium.E_IQUIQUE);

			// Adds six support rows with ids 10 to 15, one per qualified club.
			Support[] equiposClasificados = { 
					new Support(10, ActualTeam.TIGRE), 
					new Support(11, ActualTeam.SAN_PABLO),
					new Support(12, ActualTeam.IQUIQUE), 
					new Support(13, ActualTeam.TOLIMA), 
					new Support(14, ActualTeam.OLIMPIA),
					new Support(15, ActualTeam.GREMIO) 
					};
			insertData(db, Support.TABLE, equiposClasificados);
		}
	}

	/**
	 * Rewrites the stadium of every match whose stadium key equals the placeholder.
	 */
	private void actualizarEstadio(SQLiteDatabase db, String nombreGenerico, Stadium estadioEquipoClasificado) {
		ContentValues estadio = new ContentValues();
		estadio.put(Match.COLUMN_STADIUM, estadioEquipoClasificado.getKey());
		String[] selectionArgs = {nombreGenerico};
				
		db.update(Match.TABLE, estadio, Match.COLUMN_STADIUM + " = ?", selectionArgs);
	}

	private void actualizarEquipo(SQLiteDatabase db, String nombreGenerico, ActualTeam equipoClasificado) {
		ContentValues clasificacion = new ContentValues();
		clasificacion.put(Classification.COLUMN_TEAM, equipoClasificado.getKey());

		ContentValues home = new ContentValues();
		home.put(Match.COLUMN_HOME, equipoClasificado.getKey());
		
		ContentValues visitor = new ContentValues();
		visitor.put(Match.COLUMN_VISITOR, equipoClasificado.getKey());
		
		String[] selectionArgs = {nombreGenerico};
		
		// Replaces the same placeholder key in the classification team column and in both match
		// team columns, leaving rows without it untouched.
		db.update(Classification.TABLE, clasificacion, Classification.COLUMN_TEAM+" = ?", selectionArgs);
		db.update(Match.TABLE, home, Match.COLUMN_HOME + " = ?", selectionArgs);
		db.update(Match.TABLE, visitor, Match.COLUMN_VISITOR + " = ?", selectionArgs);
	}

	private void setupData(SQLiteDatabase db) {
		insertData(db, Match.TABLE, Data.matches());
		insertData(db, Classification.TABLE, Data.classifications());
		insertData(db, Support.TABLE, Data.supports());
	}

	/**
	 * Each entity produces its own row through toContentValues, and rows are inserted in array
	 * order.
	 */
	private <T extends Entity> void insertData(SQLiteDatabase db, String tabla, T[] datos) {
		for (T item : datos) {
			db.insert(tabla, "", item.toContentValues());
		}
	}
	
}
