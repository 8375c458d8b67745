/*
 * Runs when a remote config task finishes. On success it copies six boolean flags, three string
 * values and the app_version long from FirebaseRemoteConfig into a SharedPreferences editor held
 * by the splash activity, and applies them in one write. On failure nothing is stored. In both
 * cases it then passes the success flag to SplashActivity.checkVersionAndStart.
 */
package ui;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.simple.quasavel.Activites.SplashActivity;

/**
 * Stores the fetched ad settings in ADS_PREFS, then lets the splash go on.
 */
public final class FetchCompleteListener implements OnCompleteListener<Boolean> {
    public final SplashActivity activity;
    public final int mode;

    public FetchCompleteListener(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            FirebaseRemoteConfig config = activity.remoteConfig;
            // The editor is read from the untyped secondary field and must really be a
            // SharedPreferences.Editor, or the cast throws ClassCastException.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.appPrefs.secondary;
            for (String key : new String[]{"enable_all_ad", "splash_ad", "enable_inter_ad", "enable_open_ad", "enable_big_native_ad", "enable_small_native_ad"}) {
                editor.putBoolean(key, config.getBoolean(key));
            }
            for (String key : new String[]{"ggl_native", "ggl_interstitial", "ggl_appopen"}) {
                editor.putString(key, config.getString(key));
            }
            editor.putLong("app_version", config.getLong("app_version"));
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            editor.apply();
        }
        // This call sits outside the if so the splash goes on even when the fetch failed.
        SplashActivity.checkVersionAndStart(activity, task.isSuccessful());
    }
}
