package ar.com.zenvavik.libertadores2013.data;

import android.content.ContentValues;
import android.provider.BaseColumns;

/**
 * Base of the rows stored by DatabaseHelper; holds the row id that becomes the _id column.
 */
public abstract class Entity {

	/**
	 * Fixed at construction; toContentValues writes it as the _id column of every row.
	 */
	private final int id;

	public Entity(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Subclasses add their own columns to the values returned here.
	 */
	public ContentValues toContentValues() {
		ContentValues result = new ContentValues();
		// The id goes in first, under the platform's _id column name, so every subclass row
		// carries it.
		result.put(BaseColumns._ID, id);
		return result;
	}

}
