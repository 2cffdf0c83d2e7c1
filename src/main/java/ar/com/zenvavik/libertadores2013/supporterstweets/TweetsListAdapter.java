/*
 * Fills each supporters' tweet row with the author, a short date and time, the text and a profile
 * image. The image loads in a new ProfileImageTask on every bind. The row's ImageView tag holds
 * the URL of the tweet the row now shows, and the task compares against it before setting its
 * result.
 */
package ar.com.zenvavik.libertadores2013.supporterstweets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.R;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;

/**
 * Rows of the supporters' tweets: author, date, text and the profile image, fetched off the UI
 * thread.
 */
public class TweetsListAdapter extends ArrayAdapter<TweetItem> {

	private static final String LOG_TAG = TweetsListAdapter.class.getSimpleName();

	public TweetsListAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A null view means there is no row to recycle, so one is inflated; otherwise the old
		// row's views are overwritten.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.supporterstweets_item, null);
		}
		TweetItem tweet = getItem(position);
		((TextView) view.findViewById(R.id.TweetAuthor)).setText(tweet.getUser());
		((TextView) view.findViewById(R.id.TweetDate)).setText(tweet.getDateCreated() == null ? ""
				: DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(tweet.getDateCreated()));
		((TextView) view.findViewById(R.id.TweetText)).setText(tweet.getText());
		ImageView image = (ImageView) view.findViewById(R.id.TweetProfileImage);
		// Clears the previous tweet's image so a recycled row shows nothing until its own download
		// finishes.
		image.setImageDrawable(null);
		// The row remembers which URL it shows, so a recycled row ignores an older download.
		image.setTag(tweet.getProfileImageUrl());
		new ProfileImageTask(image, tweet.getProfileImageUrl()).execute();
		return view;
	}

	private static class ProfileImageTask extends AsyncTask<Void, Void, Drawable> {

		private final ImageView image;
		private final String url;

		ProfileImageTask(ImageView image, String url) {
			this.image = image;
			this.url = url;
		}

		@Override
		protected Drawable doInBackground(Void... params) {
			try {
				InputStream content = new URL(url).openStream();
				try {
					return Drawable.createFromStream(content, "src");
				} finally {
					content.close();
				}
			} catch (Exception e) {
				Log.e(LOG_TAG, "Profile image " + url, e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Drawable drawable) {
			// Skips the result when the URL is null or the row has since been bound to another
			// URL.
			if (url != null && url.equals(image.getTag())) {
				image.setImageDrawable(drawable);
			}
		}
	}

}
