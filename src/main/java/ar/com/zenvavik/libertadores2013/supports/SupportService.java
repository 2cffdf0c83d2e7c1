/*
 * Links a support list screen to the local support table and to the server sync. resume opens a
 * readable database and gives the adapter a cursor built from the CursorControl's table, columns,
 * selection and order. pause detaches that cursor before closing the database. selectTeam and
 * runUpdate start background tasks that call SupportDataSenderService with the shared preferences
 * object. Back on the UI thread, each task either persists the preferences or reloads them to
 * discard in-memory changes, and then requeries the cursor.
 */
package ar.com.zenvavik.libertadores2013.supports;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import ar.com.zenvavik.libertadores2013.BasicActivity;
import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.CursorControl;
import ar.com.zenvavik.libertadores2013.data.DatabaseHelper;
import ar.com.zenvavik.libertadores2013.data.Team;

/**
 * SupportService controls UI features and application behaviour to select, save and update support.
 */
public class SupportService {

	static final String LOG_TAG = "SupportService";

	private Context context;
	private CursorControl supportCursorControl;
	private SupportPreferences preferences;
	private DatabaseHelper dbHelper;
	/**
	 * Stays open from updateCursors until pause, because the adapter reads its cursor through it.
	 */
	private SQLiteDatabase db;

	public SupportService(Context context, CursorControl supportCursorControl) {
		
		super();
		
		this.context = context;
		this.dbHelper = new DatabaseHelper(this.context);
		this.supportCursorControl = supportCursorControl;
		this.preferences = new SupportPreferences();
		
		// Loaded at construction so the selected team is available before any task runs.
		this.preferences.load(this.context.getApplicationContext());
	}

	public void resume() {

		this.updateCursors();
	}

	public void pause() {
		
		this.closeCursors();
		// The adapter reads its cursor until here, so the database is closed only now.
		this.closeDatabase(this.db);
	}
	
	private void closeCursors() {
		
		this.supportCursorControl.changeCursor(null);
	}	
	
	private void updateCursors() {
		
		try {
			
			this.db = this.openDatabase();
			Cursor supportCursor = this.db.query(this.supportCursorControl.getTable(), this.supportCursorControl.getColumns(),
					this.supportCursorControl.getSelector(), null, null, null, this.supportCursorControl.getOrderBy());
			this.supportCursorControl.changeCursor(supportCursor);
		}
		catch (SQLiteException e) {
			
			// Query failures are only logged, and the adapter keeps its previous cursor.
			this.handle(e, "Updating support cursors. ");
		}
	}

	private SQLiteDatabase openDatabase() {
		
		return this.dbHelper.getReadableDatabase();
	}

	private void closeDatabase(SQLiteDatabase db) {
		
		if (db != null) {
			
			try {
				
				db.close();
			}
			catch (SQLiteException e) {
				
				this.handle(e, "Closing database. ");
			}
		}
	}
	
	private void handle(Exception e, String errorMessage) {
		
		Log.e(LOG_TAG, errorMessage + e.getMessage());
		Log.d(LOG_TAG, "Exception", e);
	}	
	
	public void selectTeam(Team selectedTeam, BasicActivity activity) {
		
		// A null team or the same team as before only refreshes the view and sends nothing.
		if (selectedTeam != null && !selectedTeam.equals(this.preferences.getSelectedTeam())) {
			
			// Set before sending, because the sender reads the selected team from these
			// preferences; if the send fails, onPostExecute reloads the stored values.
			this.preferences.setSelectedTeam(selectedTeam);
			
			new SendDataTask(activity).execute(this.preferences);
		}		
		else {
			
			activity.updateView();
		}
	}
	
	public Team getSelectedTeam() {
		
		return this.preferences.getSelectedTeam();
	}
	
	public boolean hasSelectedTeam() {
		
		return this.preferences.hasSelectedTeam();
	}	
	
	public void runUpdate(BasicActivity activity) {
		
		new UpdateDataTask(activity).execute(this.preferences);		
	}
	
	private class UpdateDataTask extends AsyncTask<SupportPreferences, Integer, Boolean> {
		
		private ProgressDialog dialog;
		private SupportPreferences preferences;
		private BasicActivity activity;
		
		public UpdateDataTask(BasicActivity activity) {
			
			super();
			
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(SupportPreferences... params) {

			boolean executedSuccessful = true;
			// This is the same object held by the outer service, so a supporter id written during
			// parsing is visible after the task.
			this.preferences = params[0];
			
			try {
				
				SupportDataSenderService dataSenderService = new SupportDataSenderService(context, this.preferences);
				dataSenderService.update();
			}
			catch (SupportException e) {
				
				Log.e(LOG_TAG, "Error updating support : " + e.getMessage());
				Log.d(LOG_TAG, "Exception", e);
				
				executedSuccessful = false;
			}
			
			return executedSuccessful;
		}

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();

			// The final two arguments make the dialog indeterminate and cancelable; cancelling
			// only closes the dialog, not the task.
			this.dialog = ProgressDialog.show(context, "", context.getString(R.string.support_updating), true, true);
		}
		
		@Override
		protected void onPostExecute(Boolean executedSuccessful) {

			this.dialog.dismiss();

			if (executedSuccessful) {
				
				// Saves any supporter id received during the update.
				this.preferences.persist(context.getApplicationContext());
			}
			else {
				
				// Reloading discards in-memory changes made since the last persist.
				this.preferences.load(context.getApplicationContext());
				
				Toast.makeText(context, R.string.support_updating_error, Toast.LENGTH_LONG).show();				
			}

			// Requeries so the list shows the rows just written by the parser.
			updateCursors();			
			
			super.onPostExecute(executedSuccessful);
		}
	}	
	
	private class SendDataTask extends AsyncTask<SupportPreferences, Integer, Boolean> {
		
		private ProgressDialog dialog;
		private SupportPreferences preferences;
		private BasicActivity activity;
		
		public SendDataTask(BasicActivity activity) {
			
			super();
			
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(SupportPreferences... params) {

			boolean executedSuccessful = true;
			this.preferences = params[0];
			
			try {
				
				SupportDataSenderService dataSenderService = new SupportDataSenderService(context, this.preferences);
				dataSenderService.sendSelection();
			}
			catch (SupportException e) {
				
				Log.e(LOG_TAG, "Error updating selected team : " + e.getMessage());
				Log.d(LOG_TAG, "Exception", e);
				
				executedSuccessful = false;
			}
			
			return executedSuccessful;
		}

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();

			// Uses the four-argument form, so this dialog is not cancelable while the selection is
			// sent.
			this.dialog = ProgressDialog.show(context, "", context.getString(R.string.support_sending), true);
		}
		
		@Override
		protected void onPostExecute(Boolean executedSuccessful) {

			this.dialog.dismiss();

			if (executedSuccessful) {
				
				this.preferences.persist(context.getApplicationContext());
			}
			else {
				
				// Restores the selected and previous team from storage, undoing setSelectedTeam
				// after a failed send.
				this.preferences.load(context.getApplicationContext());
				
				Toast.makeText(context, R.string.support_sending_error, Toast.LENGTH_LONG).show();				
			}

			updateCursors();
			
			// Unlike the update task, this task also refreshes the activity after finishing.
			activity.updateView();
			
			super.onPostExecute(executedSuccessful);
		}
	}
}
