/*
 * Describes a team by resource ids and a string key. The shared Builder maps each key to its
 * instance. It registers every value of ActualTeam and then FutureTeam, and build turns a stored
 * key back into a Team. Unknown keys yield a placeholder team instead of null.
 */
package ar.com.zenvavik.libertadores2013.data;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public interface Team extends Serializable {
 
 public int getFlag();
 public int getUrl();
 public int getJersey();
 public int getPlayers();
 public String getName(Context context);
 public int getName();
 public String getLongName(Context context);
 public int getLongName();
 public String getKey();
 public int ordinal();

 class Builder {

  /**
   * Returned for unknown keys: empty names, zero resource ids, ordinal -1, and a getKey that
   * throws.
   */
  private final static Team dummy = new Team() {

   @Override
   public String getName(Context context) {
    return "";
   }

   @Override
   public String getLongName(Context context) {
    return "";
   }

   @Override
   public String getKey() {
    throw new UnsupportedOperationException(
      "getKey on Team.Builder.dummy Team");
   }

   @Override
   public int getFlag() {
    return 0;
   }

   @Override
   public int getPlayers() {
    return 0;
   }

   @Override
   public int getName() {
    return 0;
   }

   @Override
   public int getLongName() {
    return 0;
   }

   @Override
   public int getUrl() {
    return 0;
   }

   @Override
   public int getJersey() {
    return 0;
   }

   @Override
   public int ordinal() {
    return -1;
   }
  };

  private Map<String, Team> instances = new HashMap<String, Team>();

  /**
   * FutureTeam is registered second, so on a shared key its value replaces the ActualTeam one.
   */
  private Builder() {
   register(ActualTeam.values());
   register(FutureTeam.values());
  }

  /**
   * A missing key, including null with this HashMap, returns the placeholder, never null.
   */
  public Team build(String key) {
   Team team = instances.get(key);
   if (team == null) {
    team = dummy;
   }
   return team;
  }

  private <T extends Team> void register(T[] values) {
   for (T item : values) {
    register(item.getKey(), item);
   }
  }

  private void register(String key, Team value) {
   instances.put(key, value);
  }

 }

 /**
  * Interface fields are implicitly static and final, so this is the single shared builder.
  */
 Builder builder = new Builder();

}
