/*
 * Runs the launch flow. When online, onCreate fetches and activates Firebase Remote Config with no
 * minimum fetch interval, handing completion to FetchCompleteListener and failure to a
 * FragmentCallback. When offline, it shows a no-internet dialog with a retry button instead.
 * checkVersionAndStart reads a stored app_version and ad flags to choose between an update dialog,
 * a splash ad and openNextScreen. openNextScreen posts the next step after one second.
 */
package com.simple.quasavel.Activites;

import app.ui.BaseThemedActivity;
import app.ui.CallScreeningHelper;
import ui.DialogClickListener;
import ui.FetchCompleteListener;

import app.ads.NativeAdManager;

import callbacks.FragmentCallback;

import clicks.RetryClickListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.ModeRunnable;
import androidx.fragment.app.CloseOnBackCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.simple.quasavel.MyApplication;
import com.simple.quasavel.R;

import shared.AdState;

import observers.LiveDataObserver;

public class SplashActivity extends BaseThemedActivity {

    public CloseOnBackCallback backCallback;
    public FirebaseRemoteConfig remoteConfig;
    public static final int defaultValue = 0;
    /**
     * Its primary field is read as SharedPreferences in checkVersionAndStart to get app_version.
     */
    public CallScreeningHelper appPrefs;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        appPrefs = new CallScreeningHelper(1);
        // Called before the back callback is registered. The fetch is asynchronous, so its
        // listeners run after onCreate returns.
        loadRemoteConfig();
        backCallback = new CloseOnBackCallback(4, this, true);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    /**
     * Returns true only when an active network exists and reports one of the transports checked
     * below. A missing ConnectivityManager, no active network or null capabilities all give false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = false;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // Wi-Fi, cellular or ethernet
            if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                    || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3))) {
                available = true;
            }
        }
        return available;
    }

    public final void loadRemoteConfig() {

        if (isNetworkAvailable(this)) {
            try {

                if (isNetworkAvailable(this))
                {
                    remoteConfig = FirebaseRemoteConfig.getInstance();
                    // A zero minimum interval lets each launch fetch new values instead of reusing
                    // cached ones.
                    FirebaseRemoteConfigSettings build = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build();
                    remoteConfig.setConfigSettingsAsync(build);

                    // The complete listener is tied to this activity, so the Tasks API drops it
                    // when the activity stops; the failure listener has no such scope.
                    remoteConfig.fetchAndActivate()
                            .addOnCompleteListener(this, new FetchCompleteListener(this, defaultValue))
                            .addOnFailureListener(new FragmentCallback(this,25));
                }

            } catch (Exception e) {
                // Exceptions from the config setup are only logged, and nothing here schedules a
                // next step.
                Log.d("TAG", "loaddata: ");
            }
        } else {
            // Offline path: the dialog cannot be cancelled, so it stays until the retry listener,
            // which receives the dialog, acts on it.
            Dialog dialog = new Dialog(this);
            dialog.getWindow().setLayout(-1,-2);
            dialog.requestWindowFeature(1);dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.show();
            ((TextView) dialog.findViewById(R.id.retry)).setOnClickListener(new RetryClickListener(this,dialog,2));

        }

    }

    /**
     * When configFetched is false the version check is skipped. When configFetched is true, the
     * stored "app_version" must equal 1 or the update dialog is shown.
     */
    public static void checkVersionAndStart(SplashActivity splashActivity, boolean configFetched) {
        splashActivity.getClass();
        try {
            // A missing "app_version" reads as 0, so with configFetched true it fails the check and
            // shows the update dialog.
            if (!configFetched || 1L == ((SharedPreferences) splashActivity.appPrefs.primary).getLong("app_version", 0L)) {
                // Ads are off unless enable_all_ad is true. With ads on, splash_ad chooses between
                // showing the ad through AdState and going straight on. Each branch returns, so
                // the update dialog below is reached only when the version check fails.
                SharedPreferences sharedPref = MyApplication.instance.getSharedPreferences("ADS_PREFS", defaultValue);
                if (sharedPref.getBoolean("enable_all_ad", false)) {
                    NativeAdManager.loadNativeAds();
                    SharedPreferences sharedPref2 = MyApplication.instance.getSharedPreferences("ADS_PREFS", defaultValue);
                    if (sharedPref2.getBoolean("splash_ad", false)) {
                        AdState.show(splashActivity, new LiveDataObserver(splashActivity,23), Boolean.FALSE);
                        return;
                    }
                    splashActivity.openNextScreen();
                    return;
                }
                splashActivity.openNextScreen();
                return;
            }
            // Shown when configFetched is true and app_version is not 1. It cannot be cancelled,
            // so the user must pick Update or Exit, which reach DialogClickListener as index 1 or
            // 0.
            new AlertDialog.Builder(splashActivity).setTitle("New Version Available").setMessage("Please, update app to get latest features !").setCancelable(false).setPositiveButton("Update", new DialogClickListener(splashActivity, 1)).setNegativeButton("Exit", new DialogClickListener(splashActivity, 0)).show();
        } catch (Exception e) {
            // Exceptions here are only logged, so neither a dialog nor the next screen follows.
            Log.d("TAG", "startActivityFun: ");
        }
    }

    public final void openNextScreen() {
        // Handler() with no argument binds to the calling thread's looper, so this must run on a
        // thread that has one. ModeRunnable fires after 1000 ms.
        new Handler().postDelayed(new ModeRunnable(this, 16), 1000L);
    }

}
