/*
 * Holds one feed entry while it is parsed and then shown as a notification; entries with no
 * category keep the DEFAULT type.
 */
package ar.com.zenvavik.libertadores2013.livescore;

import android.text.format.Time;

public class NotificationData {

	private String title;

	private String summary;

	private long notificationTimestamp;

	private Time publicationTime;

	private NotificationType notificationType = NotificationType.DEFAULT;

	public NotificationData() {
		super();
	}

	public int getId() {
		// Keeps the low 32 bits of the millisecond timestamp, so the id can be negative, and two
		// entries started in the same millisecond share it.
		return (int) notificationTimestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public long getNotificationTimestamp() {
		return notificationTimestamp;
	}

	public void setNotificationTimestamp(long notificationTimestamp) {
		this.notificationTimestamp = notificationTimestamp;
	}

	public Time getPublicationTime() {
		return publicationTime;
	}

	public void setPublicationTime(Time publicationTime) {
		this.publicationTime = publicationTime;
	}

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

}
