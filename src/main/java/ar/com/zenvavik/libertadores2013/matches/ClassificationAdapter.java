/*
 * Binds one classification-table row per list item for the selected stage, and tells
 * MatchesService how to query those rows through the CursorControl methods. MatchesService queries
 * the table from getTable with the COLUMNS projection. It binds the stage name to SELECTOR's
 * placeholder, sorts by ORDER_BY and hands the cursor to changeCursor. bindView then reads each
 * column by its index in COLUMNS, and the two goal columns are left-padded to two characters so
 * short values line up.
 */
package ar.com.zenvavik.libertadores2013.matches;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.Classification;
import ar.com.zenvavik.libertadores2013.data.CursorControl;
import ar.com.zenvavik.libertadores2013.data.Team;

public class ClassificationAdapter extends ResourceCursorAdapter implements
		CursorControl {

	/**
	 * bindView reads these columns by position (1 is the position, 2 the team, 9 the goals
	 * against), so reordering or inserting entries here shifts every index there.
	 */
	private static final String[] COLUMNS = new String[] { BaseColumns._ID,
			"Position", "Team", "Points", "Matches", "MatchesWon",
			"MatchesTied", "MatchesLost", "GoalsScored", "GoalsAgainss" };

	private static final String SELECTOR = "Stage= ?";

	private static final String ORDER_BY = "Position";

	public ClassificationAdapter(Context context, int layout, Cursor cursor) {
		// The last argument turns on auto-requery, so the adapter requeries its cursor when the
		// underlying data reports a change.
		super(context, layout, cursor, true);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// Set the Classification position
		final TextView textviewPosition = (TextView) view
				.findViewById(R.id.textViewClassificationPosition);
		String value = cursor.getString(1);
		textviewPosition.setText(value);

		// Set the team
		final TextView textviewTeam = (TextView) view
				.findViewById(R.id.textViewClassificationTeam);
		// The stored value is turned into a Team by Team.builder, and the text shown is that
		// team's getName for this context rather than the raw column value.
		Team team = Team.builder.build(cursor.getString(2));
		value = team.getName(context);
		textviewTeam.setText(value);

		// Set the points
		final TextView textviewPoints = (TextView) view
				.findViewById(R.id.textViewClassificationPoints);
		setText(textviewPoints, cursor.getString(3), false);

		// Set the matches
		final TextView textviewMatches = (TextView) view
				.findViewById(R.id.textViewClassificationMatches);
		setText(textviewMatches, cursor.getString(4), false);

		// Set the matches won
		final TextView textviewMatchesWon = (TextView) view
				.findViewById(R.id.textViewClassificationMatchesWon);
		setText(textviewMatchesWon, cursor.getString(5), false);

		// Set the matches tied
		TextView textviewMatchesTied = (TextView) view
				.findViewById(R.id.textViewClassificationMatchesTied);
		setText(textviewMatchesTied, cursor.getString(6), false);

		final TextView textviewMatchesLost = (TextView) view
				.findViewById(R.id.textViewClassificationMatchesLost);
		setText(textviewMatchesLost, cursor.getString(7), false);

		// Set the goals scored
		final TextView textviewGoalsScored = (TextView) view
				.findViewById(R.id.textViewClassificationGoalsScored);
		setText(textviewGoalsScored, cursor.getString(8), true);

		// Set the goals against
		final TextView textviewGoalsAgainst = (TextView) view
				.findViewById(R.id.textViewClassificationGoalsAgainst);
		setText(textviewGoalsAgainst, cursor.getString(9), true);
	}

	private void setText(TextView textView, String text, boolean isNumber) {
		String data = isNumber ? format(text) : text;
		textView.setText(data);
	}

	/**
	 * Pads to a width of two with leading spaces: "7" becomes " 7", an empty string becomes two
	 * spaces, and "12" or anything longer passes through unchanged.
	 */
	private String format(String number) {
		String value = number;
		switch (number.length()) {
		case 1:
			value = " " + number;
			break;
		case 0:
			value = "  " + number;
			break;
		}
		return value;
	}

	@Override
	public String getTable() {
		return Classification.TABLE;
	}

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}

	@Override
	public String getSelector() {
		return SELECTOR;
	}

	@Override
	public String getOrderBy() {
		return ORDER_BY;
	}
}
