package androidx.activity;

import android.content.Context;
import android.content.Intent;

import app.ui.CallScreeningHelper;

import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.Activites.SplashActivity;
import com.simple.quasavel.database.CallLogDatabase;

/**
 * Runnable whose work is chosen by mode: 13 runs the wrapped runnable, 16 opens the main screen
 * from the splash, 19 clears the call log of a helper built with a Context.
 */
public final class ModeRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ModeRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 13:
                ((Runnable) target).run();
                return;
            case 16:
                SplashActivity splash = (SplashActivity) target;
                // Back on the splash has closed the app meanwhile: the main screen stays closed.
                if (splash.isFinishing()) {
                    return;
                }
                splash.startActivity(new Intent(splash, MainActivity.class));
                splash.finish();
                return;
            default:
                CallLogDatabase.getInstance((Context) ((CallScreeningHelper) target).secondary).getCallLogDao().deleteAll();
                return;
        }
    }
}
