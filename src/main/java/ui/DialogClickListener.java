/*
 * Acts on a dialog button press according to the mode fixed at construction. Mode 1 reuses the
 * store-page opener in SettingsClickListener, and the which argument is ignored.
 */
package ui;

import android.content.DialogInterface;

import com.simple.quasavel.Activites.SplashActivity;

/**
 * Buttons of the "New Version Available" dialog: 1 opens the store page, 0 closes the app.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final int mode;

    public DialogClickListener(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 1:
                SettingsClickListener.openStorePage(activity);
                return;
            // Every mode other than 1 lands here, not only 0. finishAffinity finishes this
            // activity and the activities below it that share its affinity.
            default:
                activity.finishAffinity();
                return;
        }
    }
}
