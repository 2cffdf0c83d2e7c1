/*
 * Splash screen that waits SPLASHTIME milliseconds (3000, so three seconds) before choosing where
 * to go, and calls LiveScoreControl.schedule right away. If the live-score periodicity is NEVER
 * and its warning has not been ignored, a dialog offers to go on or to pick a periodicity.
 * Otherwise, or once the user chooses, it starts Launcher and finishes itself.
 */
package ar.com.zenvavik.libertadores2013;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import ar.com.zenvavik.libertadores2013.livescore.LiveScore;
import ar.com.zenvavik.libertadores2013.livescore.LiveScoreControl;
import ar.com.zenvavik.libertadores2013.livescore.Periodicity;

public class SplashScreen extends Activity {
    
	private static final long SPLASHTIME = 3000;

	private LiveScore liveScore;
	private LiveScoreControl liveScoreControl;
	private Handler handler;

	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    setContentView(R.layout.splash_screen);
	    // The pending launch is dropped in onDestroy if the user leaves the splash first.
	    handler = new Handler();
	    handler.postDelayed(new Runnable() {
	       public void run() {
	    	  launchApp();
	       }
	    }, SPLASHTIME); 
	    liveScoreControl = new LiveScoreControl(this);
	    liveScoreControl.schedule();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * liveScore is built lazily here, so it is set before the alert or launchLiveScoreChange can
	 * use it.
	 */
	protected void launchApp() {
		if (liveScore == null) {
			liveScore = LiveScore.build(getApplicationContext());
		}
		
	    if (liveScore.getPeriodicity() == Periodicity.NEVER &&
	    	!liveScore.isWarningIgnored()) {
	    	showLiveScoreAlert(this);
	    } else {
	    	startApp();
	    }
	}
	
	/**
	 * finish removes the splash from the back stack, so Back from Launcher does not return here.
	 */
	private void startApp() {
	    Intent mainIntent = new Intent(this, Launcher.class);
	    startActivity(mainIntent);
	    finish();
	}
	
	private void showLiveScoreAlert(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View checkboxLayout = inflater.inflate(R.layout.no_livescore_warning, null);
		builder.setTitle(context.getString(R.string.no_livescore_title));
		builder.setView(checkboxLayout);
		builder.setNegativeButton(context.getString(R.string.no_livescore_dismiss),
				new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			            startApp();
			        }
				});
		builder.setNeutralButton(context.getString(R.string.no_livescore_activate),
				new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			            launchLiveScoreChange();
			        }
				});
		// Not cancelable, so Back cannot dismiss it; the user must press one of the two buttons,
		// and both lead to startApp.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
		
		// Looked up on the dialog after show, once its content is attached. Each click stores the
		// checkbox state and persists it at once, whichever button is pressed later.
		CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.do_not_show_warning);
		checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				liveScore.setWarningIgnored(((CheckBox)v).isChecked());
				liveScore.persist(SplashScreen.this);
			}
		});
	}
	
	public void launchLiveScoreChange() {
		// The enum's ordinal is used as the list row, so the dialog's rows must follow
		// Periodicity's declaration order. Dismissing the dialog in any way continues to Launcher.
		int selectedPeriodicity = this.liveScore.getPeriodicity().ordinal();
        AlertDialog periodicityDialog = liveScoreControl.getPeriodicityDialog();
        periodicityDialog.getListView().setItemChecked(selectedPeriodicity, true);
        periodicityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				startApp();				
			}
		});
        periodicityDialog.show();
	}
	
}
