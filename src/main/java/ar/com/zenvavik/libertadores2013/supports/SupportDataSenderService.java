/*
 * Sends the user's team choice to a server and refreshes the local support table from the server's
 * XML reply. sendSelection builds a signed URL with the team and the last known location: new
 * users are keyed by the current time and known users by their stored id. update uses a fixed URL.
 * Both go through execute, which opens a writable database, streams the response and runs it
 * through a SAX handler built once in the constructor. Each sp element fills one shared
 * ContentValues and updates that team's row. A supporter element stores the returned user id in
 * preferences, and a code of ERROR stops parsing.
 */
package ar.com.zenvavik.libertadores2013.supports;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.sax.Element;
import android.sax.ElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.DatabaseHelper;
import ar.com.zenvavik.libertadores2013.data.Support;
import ar.com.zenvavik.libertadores2013.security.AuthenticatorException;
import ar.com.zenvavik.libertadores2013.security.RequestAuthenticator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

public class SupportDataSenderService {

	/**
	 * Sent as the coordinate when no last known location is available.
	 */
	private static final String DEFAULT_LOCATION_LONGITUDE = "0";
	private static final String DEFAULT_LOCATION_LATITUDE = "0";
	
	static final String LOG_TAG = "SupportDataSenderService";
	
	private Context context;
	private SupportPreferences preferences;
	/**
	 * Built once by buildHandler and reused for each execute call.
	 */
	private ContentHandler handler;
	/**
	 * Assigned in execute before parsing starts; the entity listener writes through it at the end
	 * of each sp element.
	 */
	private SQLiteDatabase database;
	private RequestAuthenticator authenticator;

	/**
	 * Shared by the sp listener and the three field listeners, so it holds the fields of only the
	 * sp element being parsed.
	 */
	private ContentValues supportValues;
	private ElementListener supportElementListener;
	private EndTextElementListener sizeListener;
	private EndTextElementListener positionListener;
	private EndTextElementListener percentageListener;
	
	public SupportDataSenderService(Context context, SupportPreferences preferences) {
		
		super();
		
		this.context = context;
		this.preferences = preferences;

		// XML builders
		this.authenticator = new RequestAuthenticator();
		// Must be created before the field listeners, because buildSupportFieldListener hands this
		// field to each listener and would otherwise pass null.
		this.supportValues = new ContentValues();		
		this.supportElementListener = this.buildEntityListener(Support.TABLE, this.supportValues);
		this.sizeListener = this.buildSupportFieldListener(Support.COLUMN_SIZE);
		this.positionListener = this.buildSupportFieldListener(Support.COLUMN_POSITION);
		this.percentageListener = this.buildSupportFieldListener(Support.COLUMN_PERCENTAGE);
		
		// XML handler
		this.buildHandler();
	}
	
	private ElementListener buildEntityListener(String table, ContentValues values) {
		
		return new UpdateEntityListener(table, values);
	}
	
	private EndTextElementListener buildSupportFieldListener(String supportField) {
		
		return buildFieldListener(supportField, supportValues);
	}	
	
	private EndTextElementListener buildFieldListener(String field, ContentValues contentValues) {
		
		return new UpdateFieldListener(field, contentValues);
	}
	
	private void buildHandler() {

		// Expected reply shape: an update root with repeated sp elements carrying a team attribute
		// and size, pos and per children, plus supporter and code children. supporterListener and
		// codeListener are field initializers, so they are already set when this runs from the
		// constructor.
		RootElement update = new RootElement("update");
		
		Element sp = update.getChild("sp");
		sp.setElementListener(this.supportElementListener);
		Element size = sp.getChild("size");
		size.setEndTextElementListener(this.sizeListener);	
		Element pos = sp.getChild("pos");
		pos.setEndTextElementListener(this.positionListener);
		Element per = sp.getChild("per");
		per.setEndTextElementListener(this.percentageListener);
		
		Element supporter = update.getChild("supporter");
		supporter.setEndTextElementListener(this.supporterListener);
		
		Element code = update.getChild("code");
		code.setEndTextElementListener(this.codeListener);
		
		this.handler = update.getContentHandler();
	}
	
	/**
	 * Stores an element's trimmed text under a fixed column name in the shared values.
	 */
	private final class UpdateFieldListener implements EndTextElementListener {
		
		private final ContentValues values;
		private final String fieldName;
		
		public UpdateFieldListener(String fieldName, ContentValues values) {
			
			super();
			
			this.values = values;
			this.fieldName = fieldName;
		}

		@Override
		public void end(String body) {
			
			// Trimming drops layout whitespace; for example, " 42\n" is stored as "42".
			this.values.put(this.fieldName, body.trim());
		}
	}	
	
	/**
	 * One instance serves every sp element and reuses the single where-argument slot for each
	 * team.
	 */
	private class UpdateEntityListener implements ElementListener {
		
		private final String tableName;
		private final ContentValues values;
		private String[] whereClauseArgs = new String[1];
		
		public UpdateEntityListener(String tableName, ContentValues values) {
			
			super();
			
			this.tableName = tableName;
			this.values = values;
		}
		
		@Override
		public void end() {
			
			// An sp element with no child values causes no database write.
			if (this.values.size() > 0) {
				
				// Only changes existing rows matched by the team attribute; a team that has no row
				// is not inserted.
				database.update(this.tableName, this.values, Support.WHERE_TEAM, this.whereClauseArgs);
			}
		}
		
		@Override
		public void start(Attributes attributes) {
			
			// Clearing here keeps fields from the previous sp element from being written to this
			// team's row.
			this.whereClauseArgs[0] = attributes.getValue("team");
			
			this.values.clear();
		}
	}
	
	private EndTextElementListener supporterListener = new EndTextElementListener() {
    	
        @Override
        public void end(String body) {
        
        	// A non-numeric body throws NumberFormatException inside the parse, and parse turns it
        	// into a SupportException.
        	preferences.setUserId(Long.parseLong(body));
        }        
    };    
    
    private EndTextElementListener codeListener = new EndTextElementListener() {
    	
        @Override
        public void end(String body) {
        
    		if("ERROR".equals(body)) {

    			// Aborts the parse; rows already updated by earlier sp elements stay changed, and
    			// parse reports the failure as a SupportException.
    			throw new IllegalStateException("Error in response");
    		}
        }        
    };
    
	public void sendSelection() throws SupportException {		
		
		try {
			
			// Only signing failures are caught here; URL, database, network and parse failures
			// already arrive as SupportException.
			execute(this.generateSendSelectionUrl());
		}
		catch (AuthenticatorException e) {
			
			throw new SupportException("Creating message", e);
		}
	}

	public void update() throws SupportException {
		
		this.execute(this.generateUpdateUrl());
	}
	
	private String generateUpdateUrl() {
		
		// The update URL is used as is, with no query parameters.
		return this.context.getString(R.string.support_url_get);
	}	
	
	private String generateSendSelectionUrl() throws AuthenticatorException {
		
		Location location = this.retrieveUserLocation();
		
		String updateUrl = null;
		
		// A user counts as new while the stored id is 0, that is, before a supporter element has
		// supplied one.
		if (this.preferences.isNewUser()) {
			
			updateUrl = this.generateAddTeamSupport(location);		
		}
		else {
			
			updateUrl = this.generateUpdateTeamSupport(location);
		}
		
		return updateUrl;
	}
	
	private String generateAddTeamSupport(Location location) throws AuthenticatorException {
		
		StringBuilder urlBase = this.getUrl();
		// The timestamp is both the k parameter and the value passed to the signature, so the
		// server can check the two together.
		String key = String.valueOf(System.currentTimeMillis());
		urlBase.append("k=").append(key);
		
		this.addUserData(urlBase, key, location);
		
		return urlBase.toString();
	}
	
	private String generateUpdateTeamSupport(Location location) throws AuthenticatorException {
		
		StringBuilder urlBase = this.getUrl();
		// Known users send their id as sid, and that id is also what gets signed.
		String userId = String.valueOf(this.preferences.getUserId());
		urlBase.append("sid=").append(userId);
		
		this.addUserData(urlBase, userId, location);

		return urlBase.toString();
	}
	
	private void addUserData(StringBuilder urlBase, String key, Location location)
			throws AuthenticatorException {

		// Requires a selected team: a null selection throws here before any request is made.
		String team = this.preferences.getSelectedTeam().getKey();
		String latitude = this.getLatitudeParam(location);
		String longitude = this.getLongitudeParam(location);
		
		// Example result: base?k=1234&t=KEY&lat=0&lon=0&s=SIG when there is no location.
		urlBase.append("&t=").append(team)
			.append("&lat=").append(latitude)
			.append("&lon=").append(longitude)
			.append("&s=").append(this.authenticator.getSignature(key, team));	
	}	
	
	private StringBuilder getUrl() {
		
		// Both new and known users post to the same add URL; the trailing question mark lets
		// callers append parameters directly.
		StringBuilder urlBase = new StringBuilder(this.context.getString(R.string.support_url_add));
		urlBase.append("?");
		
		return urlBase;
	}
	
	private Location retrieveUserLocation() {
		
		LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		
		Location location = null;
		
    	// GPS is preferred over the network provider. Only the last known fix is read, which may
    	// be null even when a provider is enabled, and then the coordinates default to "0".
    	if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
    		
    		location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    	}
    	else if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
    		
    		location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);    		
    	}

    	return location;
	}		
	
    private String getLatitudeParam(Location location) {
    	
    	return location != null ? String.valueOf(location.getLatitude()) : DEFAULT_LOCATION_LATITUDE;
    }
	
    private String getLongitudeParam(Location location) {
    	
    	return location != null ? String.valueOf(location.getLongitude()) : DEFAULT_LOCATION_LONGITUDE;
    }
	
	/**
	 * Steps run in this order: the URL is checked before the database is opened, so a bad URL
	 * opens nothing. The database is opened before the stream, so the listeners can write during
	 * parsing. The helper is closed in finally even when parsing fails, and errors while closing
	 * are only logged.
	 */
	private void execute(String updateUrl) throws SupportException {
		
		URL url = this.buildURL(updateUrl);
		
		DatabaseHelper dbHelper = null;
		
		try {
			
			dbHelper = new DatabaseHelper(this.context);
			this.setDatabase(dbHelper);
			InputStream is = this.getInputStream(url);
			this.parse(is);
		} finally {
			
			if (dbHelper != null) {
				
				try {
					
					dbHelper.close();
				}
				catch (Exception e) {
					
					Log.e(LOG_TAG, e.getMessage());
					Log.d(LOG_TAG, "Exception", e);
				}
			}
		}
	}

	private URL buildURL(String stringURL) throws SupportException {
		
		URL url = null;
		
		try {
			
			url = new URL(stringURL);
		}
		catch (Exception e) {
			
			// The cause is not attached, so only this message reaches the caller.
			throw new SupportException("Parsing Support Update URL");
		}
		
		return url;
	}
	
	private void setDatabase(DatabaseHelper dbHelper) throws SupportException {
		
		try {
			
			// Failure to get a writable database is wrapped so that callers handle a single
			// exception type.
			this.database = dbHelper.getWritableDatabase();
		}
		catch (Exception e) {
			
			throw new SupportException("Opening la base de datos", e);
		}
	}
	
	private InputStream getInputStream(URL url) throws SupportException {
		
		InputStream is = null;
		
		try {
			
			is = url.openStream();
		}
		catch (IOException e) {
			
			throw new SupportException("Updating Support update URL: " + url, e);
		}
		
		return is;
	}
	
	private void parse(InputStream is) throws SupportException {
		
		try {
			
			// Any exception thrown by a listener, such as an ERROR code or a bad supporter id, is
			// wrapped as a SupportException by the catch below.
			Xml.parse(is, Xml.Encoding.UTF_8, this.handler);
		}
		catch (Exception e) {
			
			throw new SupportException("Parsing support update response", e);
		}
		finally {
			
			try {
				
				// The stream is closed whether or not parsing succeeded; a failure to close is
				// only logged.
				is.close();
			}
			catch (IOException e) {
				
				Log.d(LOG_TAG, "Error support update", e);
			}
		}
	}
}
