/*
 * Binds one match row per list item for the stage currently selected in MatchesService: kick-off
 * time in the device's time zone, stadium name and location, both teams with names and flags, and
 * the two scores. MatchesService supplies the query through the CursorControl methods and the
 * cursor through changeCursor. setMatchesService must be called before the first bindView, because
 * bindView asks that service for the stage. For three stages, even rows also show a key label
 * chosen by cursor position, written into the textKeyStage field that bindView has just pointed at
 * the current row.
 */
package ar.com.zenvavik.libertadores2013.matches;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.CursorControl;
import ar.com.zenvavik.libertadores2013.data.Match;
import ar.com.zenvavik.libertadores2013.data.Stadium;
import ar.com.zenvavik.libertadores2013.data.Stage;
import ar.com.zenvavik.libertadores2013.data.Team;

public class MatchesAdapter extends ResourceCursorAdapter implements
		CursorControl {
	
	private static final String[] COLUMNS = new String[] { BaseColumns._ID,
		"Time", "Stadium", "Home", "HomeGoals", "VisitorGoals", "Visitor" };
	
	private static final String LOG_TAG = "MatchesAdapter";
	
	private static final String SELECTOR = "Stage= ?";
	
	private MatchesService matchesService;
	
	/**
	 * Holds the key label of the row being bound; bindView reassigns it for each row before the
	 * getNameKey helpers change its visibility, so those helpers must only run from within
	 * bindView.
	 */
	private TextView textKeyStage;

	public MatchesAdapter(Context context, int layout, Cursor cursor) {
		super(context, layout, cursor, true);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		Stage stage = matchesService.getSelectedStage();
		
		textKeyStage = (TextView) view.findViewById(R.id.textKeyStage);
		// Hidden first because list views are recycled: a row that earlier showed a key must not
		// keep it when rebound for a position or stage without one.
		textKeyStage.setVisibility(View.GONE);
		
		int cursorPosition = cursor.getPosition();
		
		// Visible only for OCTAVOS, CUARTOS and SEMI_FINAL.
		if(getVisibilityKey(stage) == View.VISIBLE) {
			textKeyStage.setText(getNameKey(context, cursorPosition, stage));
		}
		
		// Set the time
		final TextView textviewMatchTime = (TextView) view
				.findViewById(R.id.textViewMatchTime);
		String value = formatTime(context, cursor.getString(1));
		textviewMatchTime.setText(value);

		// Set the stadium
		final TextView textviewMatchStadium = (TextView) view
				.findViewById(R.id.textViewMatchStadium);
		CharSequence location = formatLocation(context, cursor.getString(2));
		textviewMatchStadium.setText(location);

		// Set the home team
		final TextView textviewMatchHome = (TextView) view
				.findViewById(R.id.textViewMatchHome);
		Team team = Team.builder.build(cursor.getString(3));
		value = team.getName(context);
		textviewMatchHome.setText(value);
		
		//Set flag home team
		ImageView hometeamflag = (ImageView) view
				.findViewById(R.id.homeFlag);
		hometeamflag.setImageResource(team.getFlag());

		// Set the home team goals
		final TextView textviewMatchGoalsHome = (TextView) view
				.findViewById(R.id.textViewMatchGoalsHome);
		textviewMatchGoalsHome.setText(cursor.getString(4));

		// Set the visitor team goals
		final TextView textviewMatchGoalsVisitor = (TextView) view
				.findViewById(R.id.textViewMatchGoalsVisitor);
		textviewMatchGoalsVisitor.setText(cursor.getString(5));

		// Set the visitor team
		team = Team.builder.build(cursor.getString(6));
		//Set flag visitor team
		ImageView vistorteamflag = (ImageView) view
				.findViewById(R.id.visitorFlag);
		vistorteamflag.setImageResource(team.getFlag());
		
		final TextView textviewMatchVisitor = (TextView) view
				.findViewById(R.id.textViewMatchVisitor);
		value = team.getName(context);
		textviewMatchVisitor.setText(value);

		
	}

	/**
	 * Turns the stored value into a Stadium with valueOf and joins its name and location with " -
	 * ". A null or blank value, or any exception from the lookup, yields an empty string so the
	 * row still binds.
	 */
	private CharSequence formatLocation(Context context, String string) {
		CharSequence result = "";
		try {
			if (string != null && string.trim().length() > 0) {
				Stadium stadium = Stadium.valueOf(string);
				result = stadium.getName(context) + " - "
						+ stadium.getLocation(context);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Formatting location");
			Log.d(LOG_TAG, "Exception", e);
		}
		return result;
	}

	/**
	 * Parses an RFC 3339 timestamp after turning commas into dots, so a comma before the
	 * fractional seconds still parses. It then moves the time into the device's current time zone
	 * and formats it with the time_format resource; null, blank or unparsable input gives an empty
	 * string.
	 */
	static String formatTime(Context context, String text) {
		String result = "";
		try {
			if (text != null && text.trim().length() > 0) {
				Time time = new Time();
				time.parse3339(text.replace(',', '.'));
				time.switchTimezone(Time.getCurrentTimezone());
				result = time
						.format(context.getString(R.string.time_format));
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Formatting time");
			Log.d(LOG_TAG, "Exception", e);
		}
		return result;
	}

	@Override
	public String getSelector() {
		return SELECTOR;
	}

	@Override
	public String getTable() {
		return Match.TABLE;
	}

	@Override
	public String getOrderBy() {
		// No ORDER BY is passed, so rows come in the order the database returns them; the key
		// labels depend on that order because they are chosen by cursor position.
		return null;
	}

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}
	
	public void setMatchesService(MatchesService matchService){
		this.matchesService = matchService;
	}
	
	/**
	 * Only the three stages below yield VISIBLE; any other stage, or null, yields INVISIBLE, and
	 * bindView then leaves the key label GONE.
	 */
	public int getVisibilityKey(Stage stage) {
		int state = View.INVISIBLE;

		if (stage != null
				&& (stage == Stage.OCTAVOS || stage == Stage.CUARTOS || stage == Stage.SEMI_FINAL)) {
			state = View.VISIBLE;
		} 

		return state;
	}
	
	public String getNameKey(Context context, int position, Stage stage) {
		
		String nameKey = "";
		
		if (stage == Stage.OCTAVOS)
			nameKey = getNameKeyOctavos(context, position);
		else if (stage == Stage.CUARTOS)
			nameKey = getNameKeyCuartos(context, position);
		else if (stage == Stage.SEMI_FINAL)
			nameKey = getNameKeySemiFinal(context, position);
		
		return nameKey;
	}
	
	/**
	 * Labels every other row: positions 0, 2, ..., 14 map to A through H, so position 4 gives the
	 * key string plus " C". Odd positions and anything past 14 get an empty string, and the label
	 * is hidden again.
	 */
	public String getNameKeyOctavos(Context context, int position) {
		
		String nameKey = context.getString(R.string.key) + " ";
		textKeyStage.setVisibility(View.VISIBLE);
		
		switch (position) {
		case 0:
			nameKey += "A";
			break;
			
		case 2:
			nameKey += "B";
			break;
			
		case 4:
			nameKey += "C";
			break;
			
		case 6:
			nameKey += "D";
			break;
			
		case 8:
			nameKey += "E";
			break;
			
		case 10:
			nameKey += "F";
			break;
			
		case 12:
			nameKey += "G";
			break;
			
		case 14:
			nameKey += "H";
			break;

		default:
			nameKey = "";
			textKeyStage.setVisibility(View.GONE);
			break;
		}
		
		return nameKey;
	}
	
	/**
	 * Same scheme as getNameKeyOctavos with four labels: positions 0, 2, 4 and 6 give S1 to S4,
	 * and any other position gets an empty, hidden label.
	 */
	public String getNameKeyCuartos(Context context, int position) {
		
		String nameKey = context.getString(R.string.key) + " ";
		textKeyStage.setVisibility(View.VISIBLE);
		
		switch (position) {
		case 0:
			nameKey += "S1";
			break;
			
		case 2:
			nameKey += "S2";
			break;
			
		case 4:
			nameKey += "S3";
			break;
			
		case 6:
			nameKey += "S4";
			break;
			
		default:
			nameKey = "";
			textKeyStage.setVisibility(View.GONE);
			break;
		}
		
		return nameKey;
	}
	
	/**
	 * Same scheme with two labels: position 0 gives F1, position 2 gives F2, and other positions
	 * are hidden.
	 */
	public String getNameKeySemiFinal(Context context, int position) {
		
		String nameKey = context.getString(R.string.key) + " ";
		textKeyStage.setVisibility(View.VISIBLE);
		
		switch (position) {
		case 0:
			nameKey += "F1";
			break;
			
		case 2:
			nameKey += "F2";
			break;
			
		default:
			nameKey = "";
			textKeyStage.setVisibility(View.GONE);
			break;
		}
		
		return nameKey;
	}
}
