/*
 * Dialog button listener that first queues a ModeRunnable with mode 19 on a CallScreeningHelper's
 * single-thread executor and then dismisses the dialog. Mode 0 takes that helper from a
 * MainActivity's contactStore, and any other mode from a MainTabsFragment's repository, so owner
 * must match the mode. The first constructor argument is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import com.simple.quasavel.Activites.MainActivity;

import java.util.concurrent.ExecutorService;

import quasavel.ui.MainTabsFragment;

public final class DismissExecutorListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public DismissExecutorListener(int i, int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                CallScreeningHelper callScreeningHelper = ((MainActivity) owner).contactStore;
                // getClass() throws a NullPointerException for a null helper before anything is
                // queued.
                callScreeningHelper.getClass();
                try {
                    ((ExecutorService) callScreeningHelper.primary).execute(new androidx.activity.ModeRunnable(callScreeningHelper, 19));
                } catch (Exception e) {
                }
                // The dialog is dismissed even when the submission failed, because that exception
                // is caught and dropped.
                dialog.dismiss();
                return;
            default:
                CallScreeningHelper callScreeningHelper2 = ((MainTabsFragment) owner).repository;
                callScreeningHelper2.getClass();
                try {
                    ((ExecutorService) callScreeningHelper2.primary).execute(new androidx.activity.ModeRunnable(callScreeningHelper2, 19));
                } catch (Exception e2) {
                }
                dialog.dismiss();
                return;
        }
    }
}
