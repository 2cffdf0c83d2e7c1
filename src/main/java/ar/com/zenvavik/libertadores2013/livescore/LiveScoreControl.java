/*
 * Shows a single-choice dialog of periodicities and applies the choice. launch reloads the
 * settings, checks the saved option and shows the dialog. Picking an item only changes the
 * in-memory LiveScore; the OK button persists it, reschedules the service alarm and tries to
 * record a tracking event. The dialog is built once and reused, and its listeners read the
 * liveScore field, so they act on the instance launch loaded most recently.
 */
package ar.com.zenvavik.libertadores2013.livescore;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import ar.com.zenvavik.libertadores2013.Control;
import ar.com.zenvavik.libertadores2013.R;
import ar.com.zenvavik.libertadores2013.TrackedActivity;

/**
 * Controla y dispara los diálogos de configuración del LiveScore
 *
 */
public class LiveScoreControl extends Control {

    private AlertDialog periodicityDialog;
    private LiveScore liveScore;
    private PendingIntent liveScorePendingIntent;

    private DialogInterface.OnClickListener selectPeriodicityListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
            // The item position maps to the constant with the same ordinal, because the dialog
            // lists Periodicity values in order; e.g. position 2 gives EVERY_05_MINUTES.
            liveScore.setPeriodicity(Periodicity.valueOf(item));
        }
    };

    private DialogInterface.OnClickListener okPeriodicityListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            liveScore.persist(activity.getApplicationContext());
            schedule();
            // The cast fails when the activity is not a TrackedActivity; the exception is
            // swallowed so the saved setting and the schedule still stand.
            try {
                ((TrackedActivity)activity).trackEvent("LIVESCORE", "activated", "periodicity " + liveScore.getPeriodicity().minutes, 1);
            } catch (Exception e) {
                // nada para hacer, solamente el activity puede tener tracking
            }
        }
    };

    public LiveScoreControl(Activity activity) {
        super(activity);
        // Request code 0 and the service intent match the receiver's, so scheduling here replaces
        // or cancels that same alarm.
        this.liveScorePendingIntent = PendingIntent.getService(activity, 0, new Intent(activity,
                LiveScoreService.class), 0);
    }

    /**
     * Dialogo de configuracion de periodicidad del LiveScore
     */
    public AlertDialog getPeriodicityDialog() {
        // Needs liveScore to be set, which launch does first; the initially checked item comes
        // only from the load in place when the dialog is first built.
        if (periodicityDialog == null) {
            final String[] livescoreOptions = Periodicity.values(activity);

            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(activity.getString(R.string.livescore_actualizar));
            final int selectedPeriodicity = liveScore.getPeriodicity().ordinal();
            dialogBuilder.setSingleChoiceItems(livescoreOptions, selectedPeriodicity,
                    selectPeriodicityListener);
            dialogBuilder.setPositiveButton(activity.getString(R.string.livescore_ok),
                    okPeriodicityListener);

            periodicityDialog = dialogBuilder.create();
        }
        return periodicityDialog;
    }

    /**
     * Llamado cuando se guarda la configuracion de la periodicidad del servicio
     */
    public void schedule() {
        // Loads the settings when schedule is called before launch, so it works without opening
        // the dialog.
        if (liveScore == null) {
            liveScore = LiveScore.build(activity.getApplicationContext());
        }
        liveScore.getPeriodicity().schedule(getAlarmManager(), liveScorePendingIntent);
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Lanza el dialogo
     */
    public void launch() {
        liveScore = LiveScore.build(activity.getApplicationContext());
        final int selectedPeriodicity = liveScore.getPeriodicity().ordinal();
        final AlertDialog dialog = getPeriodicityDialog();
        // Re-checks the saved option each time, since the cached dialog still shows the selection
        // from when it was created or last used.
        dialog.getListView().setItemChecked(selectedPeriodicity, true);
        dialog.show();
    }
}
