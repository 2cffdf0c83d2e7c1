/*
 * Lets Html render text that contains images without loading them: each image request returns an
 * empty BitmapDrawable and records its source, so getImageSource gives the last source requested.
 */
package ar.com.zenvavik.libertadores2013.news;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class ImageGetter implements Html.ImageGetter {
	private String imageSource = null;

	@Override
	public Drawable getDrawable(String source) {
		this.setImageSource(source);

		return new BitmapDrawable();
	}

	public void setImageSource(String imageSource) {
		this.imageSource = imageSource;
	}

	public String getImageSource() {
		return imageSource;
	}
}
