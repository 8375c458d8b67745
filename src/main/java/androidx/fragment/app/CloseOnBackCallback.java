package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handling of the app's activities, chosen by mode: 1 closes the app from the main screen,
 * 2 and 3 close Privacy and Settings, 4 leaves the app from the splash.
 */
public final class CloseOnBackCallback extends OnBackPressedCallback {
    public final int mode;
    public final Object activity;

    public CloseOnBackCallback(int mode, Object activity, boolean enabled) {
        super(enabled);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        Activity activity = (Activity) this.activity;
        switch (mode) {
            case 1:
                activity.finishAffinity();
                activity.finish();
                return;
            case 4:
                activity.finishAffinity();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
