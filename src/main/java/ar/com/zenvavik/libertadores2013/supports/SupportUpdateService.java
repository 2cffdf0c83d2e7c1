/*
 * Refreshes support figures on the IntentService worker thread: it loads the stored preferences,
 * runs the server update and persists the preferences so that a supporter id from the reply is
 * kept. A failure is only logged.
 */
package ar.com.zenvavik.libertadores2013.supports;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class SupportUpdateService extends IntentService {

	private static final String NAME = "Libertadores2013 Support";
	
	static final String LOG_TAG = "SupportUpdateService";
	
	public SupportUpdateService() {
		
		super(NAME);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
        Log.d(LOG_TAG, "Starting Support Update Service");
        
        try {

        	SupportPreferences preferences = new SupportPreferences();
			preferences.load(this.getApplicationContext());
        	
        	SupportDataSenderService service = new SupportDataSenderService(this, preferences);
        	service.update();
			// Reached only when update succeeds, so nothing is saved after a failure.
			preferences.persist(this.getApplicationContext());
		}
		catch (SupportException e) {

			Log.e(LOG_TAG, e.getMessage());
			Log.d(LOG_TAG, "Exception", e);
		}
                
        Log.d(LOG_TAG, "Support Update Service finished");
	}
}
