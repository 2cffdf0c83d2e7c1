/*
 * Mutable bean with no logic of its own: every field stays null until its setter runs, and
 * TweetsListAdapter reads the fields through the getters, showing an empty date when dateCreated
 * is null.
 */
package ar.com.zenvavik.libertadores2013.supporterstweets;

import java.util.Date;

/**
 * One tweet of the supporters' search.
 */
public class TweetItem {

	private String user;
	private String profileImageUrl;
	private String text;
	private Date dateCreated;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

}
