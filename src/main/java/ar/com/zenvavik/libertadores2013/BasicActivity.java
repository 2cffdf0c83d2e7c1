/*
 * Shared base for the app's screens. On create it builds a LiveScoreControl, on start it fills or
 * hides the section title, and on resume it asks for a new ad. It also answers the options menu
 * with a live-score action and a feedback email. Subclasses give the title string id through
 * getTituloSeccionId and can turn the title off through hasTituloSeccion.
 */
package ar.com.zenvavik.libertadores2013;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ar.com.zenvavik.libertadores2013.livescore.LiveScoreControl;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public abstract class BasicActivity extends Activity {
	
	private LiveScoreControl liveScoreControl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        liveScoreControl = new LiveScoreControl(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on start, not in onCreate, because subclasses set their layout after
		// super.onCreate, so the title view only exists by now.
		updateTituloSeccion();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    reloadAd();
	}
	
	protected boolean hasTituloSeccion() {
		return true;
	}
	
	/**
	 * The id is read only when hasTituloSeccion is true. Otherwise the view is made INVISIBLE,
	 * which still keeps its space in the layout.
	 */
	protected void updateTituloSeccion() {
		TextView textTituloSeccion = getTituloSeccionView();
		if (hasTituloSeccion()) {
			textTituloSeccion.setText(getTituloSeccionId());
		} else {
			textTituloSeccion.setVisibility(View.INVISIBLE);
		}
	}
	
	protected TextView getTituloSeccionView() {
		return (TextView) findViewById(R.id.textTituloSeccion);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	/**
	 * Returns true for the two items handled here and passes any other item to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retorno;
		switch (item.getItemId()) {
		
		  case R.id.menuLiveScore:
		    handleMenuLiveScore();
		    retorno = true;
		    break;
		  
		  case R.id.menuFeedback:
		    sendFeedback();
		    retorno = true;
		    break;
		  
		  default:
		    retorno = super.onOptionsItemSelected(item);
		    
		}
		return retorno;
	}
	
	private void handleMenuLiveScore() {
	  liveScoreControl.launch();
	}
	
	private void sendFeedback() {
	  
	  Intent sendIntent = new Intent(Intent.ACTION_SEND);
	  sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.feedback_email_address) });
	  sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject));
	  sendIntent.setType("text/plain");
	  startActivity(sendIntent);
	  
	}
	
	protected abstract int getTituloSeccionId();
	
	public void updateView() {
		
	}
	
	/**
	 * Layouts without an adView are skipped. When the view is present it is assumed to be an
	 * AdView.
	 */
	public void reloadAd() {
		View adView = findViewById(R.id.adView);
		if (adView != null) {
			((AdView) adView).loadAd(new AdRequest());
		}
	}
	
}
