/*
 * Owns the database access behind the matches screen and keeps the selected stage. For that stage
 * it queries the match and classification tables, using each CursorControl's table, columns,
 * selector and ordering, and passes the resulting cursors to both adapters. selectStage and resume
 * requery, while pause releases the cursors and then closes the database. runUpdate starts the
 * background download that refreshes the stored rows.
 */
package ar.com.zenvavik.libertadores2013.matches;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import ar.com.zenvavik.libertadores2013.data.CursorControl;
import ar.com.zenvavik.libertadores2013.data.DatabaseHelper;
import ar.com.zenvavik.libertadores2013.data.Stage;

public class MatchesService {
	
	static final String LOG_TAG = "MatchesService";

	private Context context;

	private DatabaseHelper dbHelper;
	
	private CursorControl matchCursorControl;
	private CursorControl classificationCursorControl;
	private Stage selectedStage;
	private SQLiteDatabase database;
	
	public MatchesService(Context context, CursorControl matchCursorControl, CursorControl classificationCursorAdapter){
		this.context = context;
		this.dbHelper = new DatabaseHelper(this.context);
		this.matchCursorControl = matchCursorControl;
		this.classificationCursorControl = classificationCursorAdapter;
	}
	
	/**
	 * The stage is stored before querying because MatchesAdapter.bindView reads it back through
	 * getSelectedStage while the new cursor is bound.
	 */
	public void selectStage(Stage stage){
		this.selectedStage = stage;
		updateCursors(selectedStage);
	}
	
	public Stage getSelectedStage(){
		return this.selectedStage;
	}
	
	public void resume(){
		updateCursors(selectedStage);
	}
	
	public void pause(){
		// A null stage skips both queries and gives each adapter a null cursor, so neither list
		// holds a cursor on the database closed below.
		updateCursors(null);
		// The adapters read their cursors until here, so the database is closed only now.
		closeDatabase(database);
	}
	
	public void runUpdate(){
		context.startService(new Intent(context.getApplicationContext(), MatchesUpdateService.class));
	}
	
	/**
	 * Both queries bind stage.name() to each selector's single placeholder. On SQLiteException the
	 * failure is logged and changeCursor is not reached, so the adapters keep the cursors they
	 * had.
	 */
	private void updateCursors(Stage stage){
		
		Cursor cursor = null;
		Cursor classificationCursor = null;
		
		try{
			if(stage != null){
				database = openDatabase();
				cursor = database.query(matchCursorControl.getTable(), matchCursorControl.getColumns(), matchCursorControl.getSelector(), new String[] { stage.name() }, null, null, matchCursorControl.getOrderBy());
				classificationCursor = database.query(classificationCursorControl.getTable(), classificationCursorControl.getColumns(), classificationCursorControl.getSelector(), new String[] { stage.name() }, null, null, classificationCursorControl.getOrderBy());
			}
			matchCursorControl.changeCursor(cursor);
			classificationCursorControl.changeCursor(classificationCursor);
		}catch(SQLiteException s){
			handle(s, "Updating matches and classification cursors. ");
		}
	}
	
	private SQLiteDatabase openDatabase(){
		return this.dbHelper.getReadableDatabase();
	}
	
	private void closeDatabase(SQLiteDatabase database){
		if(database != null){
			try{
				database.close();
			}catch(SQLiteException s){
				handle(s, "Closing database. ");
			}
		}
	}
	
	private void handle(Exception exception, String message){
		Log.e(LOG_TAG, message + exception.getMessage());
		Log.d(LOG_TAG, "Exception", exception);
	}
}
