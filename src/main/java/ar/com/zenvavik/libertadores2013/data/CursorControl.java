/*
 * Describes a query's table, columns, order and selection, and accepts the resulting Cursor.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.database.Cursor;

public interface CursorControl 
{
	
	String getTable();
	
	String[] getColumns();
	
	String getOrderBy();
	
	String getSelector();
	
	void changeCursor(Cursor cursor);
	
}
