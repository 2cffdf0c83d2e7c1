/*
 * Gets the upcoming-matches text off the UI thread and puts it in a marquee TextView.
 * onPostExecute runs on the UI thread and sets the text only when it is not null.
 */
package ar.com.zenvavik.libertadores2013.matches;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Time;
import android.widget.TextView;

public class NextMatchesTask extends AsyncTask<Void, Void, String> {
	private Context context;
	private TextView comingMatchesMarquee;
	
	public NextMatchesTask(Context context, TextView comingMatchesMarquee) {
		this.context = context;
		this.comingMatchesMarquee = comingMatchesMarquee;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			comingMatchesMarquee.setText(result);
			}
		}
	
	@Override
	protected String doInBackground(Void... params) {
		// A new service on each run means its cache never carries text from one run to the next.
		NextMatchesService service = new NextMatchesService(this.context);
		Time time = new Time(Time.getCurrentTimezone()); // the current system time (if phone's system time changes this will differ)
		time.setToNow();
		return service.getComingMatches(time);
	}

}
