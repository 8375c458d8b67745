package shared;

import android.app.Activity;
import android.app.Dialog;

import app.ads.AdCompletionCallback;
import app.ads.InterstitialLoader;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Interstitial state shared by the loader and its callbacks.
 */
public final class AdState {
    public static Dialog _dialog;
    public static InterstitialAd interstitialAd;

    /**
     * Loads an interstitial on the UI thread; every path ends in the callback's onComplete.
     */
    public static void show(Activity activity, AdCompletionCallback callback, Boolean showDialog) {
        activity.runOnUiThread(new InterstitialLoader(activity, callback, showDialog));
    }
}
