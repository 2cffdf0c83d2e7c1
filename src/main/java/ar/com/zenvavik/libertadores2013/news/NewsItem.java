package ar.com.zenvavik.libertadores2013.news;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import java.text.DateFormat;
import java.util.Date;

/**
 * One news entry of a feed, as ParserSAX reads it; the image is its source's icon.
 */
public class NewsItem {

	/**
	 * All fields start null and stay so until set; only getDateForScreen guards against a null
	 * value.
	 */
	private String source;
	private String title;
	private Spanned description;
	private String link;
	private Date date;
	private Drawable image;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Spanned getDescription() {
		return description;
	}

	public void setDescription(Spanned description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Drawable getImage() {
		return image;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}

	/**
	 * The date in the device's short date and time format, or empty when the feed gave none.
	 */
	public String getDateForScreen() {
		// A missing date yields an empty string rather than failing in format.
		if (date == null) {
			return "";
		}
		// A new formatter per call, in the default locale and time zone at the moment of the call.
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
	}

}
