/*
 * Abstract base for rows of the PLAYER table, naming its columns and passing the id to the base
 * class.
 */
package ar.com.zenvavik.libertadores2013.data;

public abstract class Player extends Entity {

 public static final String TABLE = "PLAYER";

 public static final String COLUMN_NUMBER = "Number";
 public static final String COLUMN_NAME = "Name";
 public static final String COLUMN_POSITION = "Position";

 /**
  * Unlike the column lists of Match and Support, this one starts with _id.
  */
 public static final String[] COLUMNS = { "_id", COLUMN_NUMBER, COLUMN_NAME,
  COLUMN_POSITION };

 public Player(int id) {
  super(id);
 }

}
