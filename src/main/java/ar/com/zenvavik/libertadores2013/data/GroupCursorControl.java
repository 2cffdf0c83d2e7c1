/*
 * Adds child columns and per-group child cursors to a CursorControl query.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.database.Cursor;

public interface GroupCursorControl extends CursorControl 
{
	
	String[] getChildrenColumns();
	
	void changeChildrenCursors(Cursor[] cursors);
	
}
