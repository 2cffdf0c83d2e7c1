/*
 * Feeds an ExpandableListView from cursors that are built elsewhere: group rows are player
 * positions and child rows are players. Through GroupCursorControl it tells its data source which
 * table and columns to use, and it accepts the group cursor and an array of child cursors. The
 * child cursor for a group is picked by the group cursor's current row position, so the array must
 * be ordered like the group rows.
 */
package ar.com.zenvavik.libertadores2013.teams;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorTreeAdapter;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.data.GroupCursorControl;
import ar.com.zenvavik.libertadores2013.data.Player;

public class PlayersAdapter extends ResourceCursorTreeAdapter implements GroupCursorControl {

    /**
     * Column 1 holds the position label that bindGroupView displays.
     */
    private static final String[] COLUMNS = { "_id", "Position" };
    /**
     * Columns 1 and 2 hold the shirt number and the player name that bindChildView displays.
     */
    private static final String[] CHILDREN_COLUMNS = { "_id", "Number", "Name", "Position" };
    
    /**
     * One cursor per group, indexed by group row position. It is null until the first
     * changeChildrenCursors call and whenever null is passed in.
     */
    private Cursor[] children;
    
    public PlayersAdapter(Context context, Cursor cursor, int groupLayout, int childLayout) {
        super(context, cursor, groupLayout, childLayout);
    }

    @Override
    public String getTable() {
        return Player.TABLE;
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String getSelector() {
        return null;
    }

    @Override
    public String getOrderBy() {
        return null;
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLast) {
        TextView numberField = (TextView)view.findViewById(R.id.textViewPlayerNumber);
        // Pads the number so one-digit numbers line up with two-digit ones.
        numberField.setText(format(cursor.getString(1)));
        TextView nameField = (TextView)view.findViewById(R.id.textViewPlayerName);
        nameField.setText(cursor.getString(2));
    }

    /**
     * Pads to two characters: "" becomes two spaces, "7" becomes " 7", and "10" or longer is
     * returned unchanged. A null number throws on length().
     */
    private String format(String number) {
        String result;
        switch (number.length()) {
        case 0:
            result = "  ";
            break;
            
        case 1:
            result = " " + number;
            break;
            
        default:
            result = number;
            break;
        }
        return result;
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
        TextView groupField = (TextView)view.findViewById(R.id.textViewPlayerPosition);
        groupField.setText(cursor.getString(1));
    }

    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        int position = groupCursor.getPosition(); 
        // Returns null when there is no array or the position is out of range; a null children
        // cursor means the group has no children.
        return  children != null && position >= 0 && position < children.length ? children[position]:null;
    }

    @Override
    public String[] getChildrenColumns() {
        return CHILDREN_COLUMNS;
    }

    @Override
    public void changeChildrenCursors(Cursor[] newCursors) {
        children = newCursors;
        // Child cursors are looked up lazily on expansion, so the list must be told to redraw
        // after the array is replaced.
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    
}
