/*
 * Downloads an XML update from the matches_update_url string resource on the IntentService worker
 * thread and writes its values into existing rows of the match and classification tables. The
 * constructor wires a SAX element tree. Each match or classif element starts by clearing its
 * shared ContentValues and saving its id attribute, and each child's trimmed text is put under its
 * column. The element's end then issues one UPDATE for that id. onHandleIntent opens the writable
 * database before parsing because the end listeners use the database field, and it closes the
 * helper afterwards even when a step fails.
 */
package ar.com.zenvavik.libertadores2013.matches;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.sax.Element;
import android.sax.ElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.Classification;
import ar.com.zenvavik.libertadores2013.data.DatabaseHelper;
import ar.com.zenvavik.libertadores2013.data.Match;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

public class MatchesUpdateService extends IntentService {

	static final String LOG_TAG = "MatchesUpdateService";

	private static final String NAME = "Libertadores2013 Matches";

	private SQLiteDatabase database;

	private ContentHandler handler;

	/**
	 * These are initialized before the listener fields below because field initializers run in
	 * textual order, and the listeners capture these objects when they are built.
	 */
	private ContentValues matchValues = new ContentValues();
	private ContentValues classificationValues = new ContentValues();

	private ElementListener matchElementListener = buildEntityListener(
			Match.TABLE, matchValues);
	private EndTextElementListener homeGoalsListener = buildMatchFieldListener(Match.COLUMN_HOME_GOALS);
	private EndTextElementListener visitorGoalsListener = buildMatchFieldListener(Match.COLUMN_VISITOR_GOALS);
	private EndTextElementListener homeListener = buildMatchFieldListener(Match.COLUMN_HOME);
	private EndTextElementListener visitorListener = buildMatchFieldListener(Match.COLUMN_VISITOR);
	private EndTextElementListener stadiumListener = buildMatchFieldListener(Match.COLUMN_STADIUM);
	private EndTextElementListener timeListener = buildMatchFieldListener(Match.COLUMN_TIME);

	private ElementListener classificationElementListener = buildEntityListener(
			Classification.TABLE, classificationValues);
	private EndTextElementListener positionListener = buildClassificationFieldListener(Classification.COLUMN_POSITION);
	private EndTextElementListener pointsListener = buildClassificationFieldListener(Classification.COLUMN_POINTS);
	private EndTextElementListener matchesListener = buildClassificationFieldListener(Classification.COLUMN_MATCHES);
	private EndTextElementListener matchesWonListener = buildClassificationFieldListener(Classification.COLUMN_MATCHES_WON);
	private EndTextElementListener matchesTiedListener = buildClassificationFieldListener(Classification.COLUMN_MATCHES_TIED);
	private EndTextElementListener matchesLostListener = buildClassificationFieldListener(Classification.COLUMN_MATCHES_LOST);
	private EndTextElementListener goalsScoredListener = buildClassificationFieldListener(Classification.COLUMN_GOALS_S);
	private EndTextElementListener goalsAgainstListener = buildClassificationFieldListener(Classification.COLUMN_GOALS_A);

	public MatchesUpdateService() {
		super(NAME);
		// Runs after every field initializer, so all listeners and both ContentValues already
		// exist when the tree is wired.
		buildHandler();
	}

	private ElementListener buildEntityListener(String tableName,
			ContentValues values) {
		return new UpdateEntityListener(tableName, values);
	}

	private EndTextElementListener buildClassificationFieldListener(
			String fieldName) {
		return buildFieldListener(fieldName, classificationValues);
	}

	private EndTextElementListener buildMatchFieldListener(String fieldName) {
		return buildFieldListener(fieldName, matchValues);
	}

	private EndTextElementListener buildFieldListener(String fieldName,
			ContentValues values) {
		return new UpdateFieldListener(fieldName, values);
	}

	/**
	 * For example, <update><match id="5"><hg>2</hg><vg>1</vg></match></update> clears the match
	 * values and saves "5" as the id. It puts "2" and "1" under the two goal columns, then updates
	 * the match row whose _id is 5; elements not registered here are ignored.
	 */
	private void buildHandler() {
		RootElement root = new RootElement("update");

		Element match = root.getChild("match");
		match.setElementListener(matchElementListener);
		match.getChild("hg").setEndTextElementListener(homeGoalsListener);
		match.getChild("vg").setEndTextElementListener(visitorGoalsListener);
		match.getChild("h").setEndTextElementListener(homeListener);
		match.getChild("v").setEndTextElementListener(visitorListener);
		match.getChild("s").setEndTextElementListener(stadiumListener);
		match.getChild("t").setEndTextElementListener(timeListener);

		Element classification = root.getChild("classif");
		classification.setElementListener(classificationElementListener);
		classification.getChild("pos").setEndTextElementListener(
				positionListener);
		classification.getChild("p").setEndTextElementListener(pointsListener);
		classification.getChild("m").setEndTextElementListener(matchesListener);
		classification.getChild("w").setEndTextElementListener(
				matchesWonListener);
		// The tag t means the time under match but matches tied under classif; children are
		// registered per parent, so the two do not clash.
		classification.getChild("t").setEndTextElementListener(
				matchesTiedListener);
		classification.getChild("l").setEndTextElementListener(
				matchesLostListener);
		classification.getChild("gs").setEndTextElementListener(
				goalsScoredListener);
		classification.getChild("ga").setEndTextElementListener(
				goalsAgainstListener);

		handler = root.getContentHandler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d(LOG_TAG, "Starting Matches Update Service");

		// Each failing step throws MatchesException, so the first failure skips the remaining
		// steps and is logged below.
		DatabaseHelper helper = null;
		try {
			helper = new DatabaseHelper(this);
			setDatabase(helper);
			URL url = getUpdateUrl();
			InputStream matchXmlInputStream = getInputStream(url);
			parse(matchXmlInputStream);

		} catch (MatchesException e) {
			Log.e(LOG_TAG, e.getMessage());
			Log.d(LOG_TAG, "Exception", e);
		} finally {
			if (helper != null) {
				try {
					helper.close();
				} catch (Exception e) {
					Log.e(LOG_TAG, e.getMessage());
					Log.d(LOG_TAG, "Exception", e);
				}
			}
		}

		Log.d(LOG_TAG, "Matches Update Service finished");
	}

	private URL getUpdateUrl() throws MatchesException {
		try {
			return new URL(getString(R.string.matches_update_url));
		} catch (Exception e) {
			throw new MatchesException("Parsing Matches Update URL");
		}
	}

	private void setDatabase(DatabaseHelper helper) throws MatchesException {
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			throw new MatchesException("Opening la base de datos", e);
		}
	}

	/**
	 * Only IOException is wrapped here; parse closes the stream once reading ends.
	 */
	private InputStream getInputStream(URL url) throws MatchesException {
		try {
			return url.openStream();
		} catch (IOException e) {
			throw new MatchesException("Updating Matches update URL: " + url, e);
		}
	}

	private void parse(InputStream matchUpdateInputStream)
			throws MatchesException {
		try {
			// Listeners write to the database as each element ends, so rows finished before a
			// parse error stay updated.
			Xml.parse(matchUpdateInputStream, Xml.Encoding.UTF_8, handler);
		} catch (Exception e) {
			throw new MatchesException("Parsing matches update response", e);
		} finally {
			try {
				matchUpdateInputStream.close();
			} catch (IOException e) {
				Log.d(LOG_TAG, "Error closing match update", e);
			}
		}
	}

	/**
	 * One instance per entity type, reused for every element of that type; whereArgs and values
	 * hold only the element currently open, so elements of one type must not nest.
	 */
	private class UpdateEntityListener implements ElementListener {

		private final String tableName;

		private final ContentValues values;

		private String[] whereArgs = new String[1];

		public UpdateEntityListener(String tableName, ContentValues values) {
			this.tableName = tableName;
			this.values = values;
		}

		@Override
		public void end() {
			// An element with no registered fields leaves values empty, so it is skipped rather
			// than issuing an update without columns. An id with no matching row changes nothing,
			// because rows are only updated, never inserted.
			if (values.size() > 0) {
				database.update(tableName, values, BaseColumns._ID + " = ?",
						whereArgs);
			}

		}

		@Override
		public void start(Attributes attrs) {
			whereArgs[0] = attrs.getValue("id");
			values.clear();

		}

	}

	private class UpdateFieldListener implements EndTextElementListener {

		private final ContentValues values;

		private final String fieldName;

		public UpdateFieldListener(String fieldName, ContentValues values) {
			this.values = values;
			this.fieldName = fieldName;
		}

		@Override
		public void end(String body) {
			// Text is trimmed so whitespace or line breaks around a value in the XML are not
			// stored; a repeated tag in one element overwrites the earlier value.
			values.put(fieldName, body.trim());
		}

	}

}
