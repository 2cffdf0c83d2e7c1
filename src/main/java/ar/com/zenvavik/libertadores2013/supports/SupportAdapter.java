/*
 * Binds rows of the support table to list item views, and gives a caller the table, columns and
 * sort order to query. As a CursorControl it supplies the query parts: every row, sorted by size
 * descending and then by team ascending. bindView then reads each row by column index, so it
 * depends on the COLUMNS order.
 */
package ar.com.zenvavik.libertadores2013.supports;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.CursorControl;
import ar.com.zenvavik.libertadores2013.data.Support;
import ar.com.zenvavik.libertadores2013.data.Team;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SupportAdapter extends ResourceCursorAdapter implements CursorControl {

	private static final String DEFAULT_POSITION = "";
	private static final String PERCENTAGE_INDICATOR = "%";
	private static final String SIZE_FORMAT = "#,###,##0";
	private static final String ORDER_BY = "Size DESC, Team ASC";
	/**
	 * bindView reads these by index: 1 is the team key, 2 the position, 3 the size and 4 the
	 * percentage, so reordering this array breaks binding.
	 */
	private static final String[] COLUMNS = {
		"_id",
		"Team",
		"Position",
		"Size", 
		"Percentage"};

	private final NumberFormat numberFormat;
	
	public SupportAdapter(Context context, int layout, Cursor c) {
		
		// The final true is the auto-requery flag of ResourceCursorAdapter.
		super(context, layout, c, true);
		// Groups digits with the default locale's separator; for example, 1234567 becomes
		// "1,234,567" in an English locale.
		this.numberFormat = new DecimalFormat(SIZE_FORMAT);
	}	
	
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    	
    	// Setup selected team cell
    	Team team = Team.builder.build(cursor.getString(1));
        ImageView imageViewSupportTeam = (ImageView) view.findViewById(R.id.imageViewSupportTeam);
        imageViewSupportTeam.setImageResource(team.getJersey());
    	
        TextView textViewSupportTeamPosition = (TextView) view.findViewById(R.id.textViewSupportTeamPosition);
        int position = cursor.getInt(2);
        String positionText = DEFAULT_POSITION;
        // A position of zero or less leaves the label empty instead of showing a rank.
        if(position > 0) {
        	positionText = context.getString(R.string.support_position, position);
        }
        
        textViewSupportTeamPosition.setText(positionText);
        
    	TextView textViewSupportTeam = (TextView) view.findViewById(R.id.textViewSupportTeam);
        String teamName = team.getName(context);
        textViewSupportTeam.setText(teamName);

        TextView textViewSupportSize = (TextView) view.findViewById(R.id.textViewSupportSize);
        int size = cursor.getInt(3);
        String supportSize = this.numberFormat.format(size);
        textViewSupportSize.setText(supportSize);
        
        TextView textViewSupportPercentage = (TextView) view.findViewById(R.id.textViewSupportPercentage);
    	// The percentage column is shown as stored text with a percent sign appended; for example,
    	// "12.5" becomes "12.5%".
    	String supportPercentage = new StringBuilder(String.valueOf(cursor.getString(4))).append(PERCENTAGE_INDICATOR).toString();
        textViewSupportPercentage.setText(supportPercentage);
    }

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}

	@Override
	public String getSelector() {
		// No selection, so the query returns every row of the table.
		return null;
	}	
	
	@Override
	public String getOrderBy() {
		return ORDER_BY;
	}

	@Override
	public String getTable() {
		return Support.TABLE;
	}
}
