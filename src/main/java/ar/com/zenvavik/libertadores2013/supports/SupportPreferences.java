/*
 * Keeps the supporter id and the current and previous team in memory, and loads and saves them
 * through a private SharedPreferences file. load replaces all three fields from storage, and
 * persist writes them back in one commit. An id of 0 marks a user who has not yet received an id
 * from the server.
 */
package ar.com.zenvavik.libertadores2013.supports;

import android.content.Context;
import android.content.SharedPreferences;

import ar.com.zenvavik.libertadores2013.data.Team;

public class SupportPreferences {

	/**
	 * Default read back when no team key is stored; buildTeam maps it to null.
	 */
	private static final String UNSELETED_TEAM = "";
	private static final int NEW_USER_ID = 0;

	/**
	 * Name of the private preferences file that holds all three values.
	 */
	private static final String PREFERENCES = "ca2011.support";
	
	private static final String USER_ID = "userId";
	private static final String SELECTED_TEAM = "selectedTeam";
	private static final String PREVIOUS_TEAM = "previousTeam";
	
	private long userId = NEW_USER_ID;
	private Team selectedTeam = null;
	private Team previousTeam = null;
	
	public void setUserId(long userId) {
		
		this.userId = userId;
	}

	public long getUserId() {
		
		return this.userId;
	}

	public void setSelectedTeam(Team selectedTeam) {
		
		// Shifts the current choice into previous; for example, selecting A and then B leaves
		// previous as A and selected as B.
		this.previousTeam = this.selectedTeam;
		this.selectedTeam = selectedTeam;
	}
	
	private SharedPreferences.Editor getPreferencesEditor(Context context) {
		
		return this.getPreferences(context).edit();
	}

	public boolean isNewUser() {
		
		return this.getUserId() == NEW_USER_ID;
	}

	public Team getSelectedTeam() {
		
		return this.selectedTeam;
	}
	
	public Team getPreviousTeam() {
		
		return this.previousTeam;
	}
	
	private SharedPreferences getPreferences(Context context) {
		
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);		
	}
	
	public void load(Context context) {
		
		SharedPreferences preferences = this.getPreferences(context);
		
		this.loadUserId(context, preferences);
		this.loadSelectedTeam(context, preferences);
		this.loadPreviousTeam(context, preferences);
	}

	private void loadUserId(Context context, SharedPreferences preferences) {
		
		// A missing key yields 0, so a first run counts as a new user.
		this.userId = preferences.getLong(USER_ID, NEW_USER_ID);
	}

	private void loadSelectedTeam(Context context, SharedPreferences preferences) {
		
		this.selectedTeam = this.buildTeam(preferences.getString(SELECTED_TEAM, UNSELETED_TEAM));
	}
	
	private void loadPreviousTeam(Context context, SharedPreferences preferences) {
		
		this.previousTeam = this.buildTeam(preferences.getString(PREVIOUS_TEAM, UNSELETED_TEAM));
	}

	private Team buildTeam(String teamKey) {
		
		return UNSELETED_TEAM.equals(teamKey) ? null : Team.builder.build(teamKey);
	}
	
	public void persist(Context context) {
		
		SharedPreferences.Editor editor = this.getPreferencesEditor(context);
		
		this.persistUserId(context, editor);
		this.persistSelectedTeam(context, editor);
		this.persistPreviousTeam(context, editor);

		// commit writes all three values together and synchronously.
		editor.commit();
	}

	private void persistUserId(Context context, SharedPreferences.Editor editor) {
		
		editor.putLong(USER_ID, this.userId);
	}

	private void persistSelectedTeam(Context context, SharedPreferences.Editor editor) {
		
		// A null team is skipped, so any key already stored stays in place instead of being
		// cleared.
		if(this.hasSelectedTeam()) {

			editor.putString(SELECTED_TEAM, this.selectedTeam.getKey());
		}
	}

	private void persistPreviousTeam(Context context, SharedPreferences.Editor editor) {
		
		if(this.hasPreviousTeam()) {

			editor.putString(PREVIOUS_TEAM, this.previousTeam.getKey());
		}
	}

	public boolean hasSelectedTeam() {
		
		return this.selectedTeam != null;
	}

	public boolean hasPreviousTeam() {
		
		return this.previousTeam != null;
	}

}
