/*
 * Shows an app open ad when the app returns to the foreground, gated by two flags in the ADS_PREFS
 * preferences. The process-lifecycle onStart shows a cached ad loaded less than 180000 ms ago on
 * the current activity, or falls back to loadAd, which requests a new ad with an
 * AppOpenLoadCallback bound to this manager. The activity callbacks keep currentActivity at the
 * last started or resumed activity. A destroyed activity clears both that activity and the cached
 * ad. The cached ad and the showing flag are static, so all instances share them.
 */
package com.simple.quasavel.database.AdUtils;

import app.ads.AppOpenLoadCallback;
import app.ads.FullScreenContentListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.simple.quasavel.MyApplication;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    public AppOpenLoadCallback loadCallback;
    public Activity currentActivity;
    public long loadTime = 0;
    public Application application;
    public long lastShowTime;

    public final void loadAd() {
        SharedPreferences adsPrefs = MyApplication.instance.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        // Both enable_all_ad and enable_open_ad must be true, and each defaults to false, so
        // nothing loads until both are stored as true.
        if (adsPrefs.getBoolean("enable_all_ad", false)) {
            SharedPreferences openAdPrefs = MyApplication.instance.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            if (openAdPrefs.getBoolean("enable_open_ad", false)) {
                // an ad loaded less than three minutes ago is still used
                if (appOpenAd != null && System.currentTimeMillis() - loadTime < 180000L) {
                    return;
                }
                // The callback is handed this manager, and each request replaces the one stored
                // before.
                loadCallback = new AppOpenLoadCallback(this);
                AdRequest request = new AdRequest.Builder().build();
                SharedPreferences adUnitPrefs = MyApplication.instance.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
                // If no ad unit id is stored, the empty string goes to the load call as is.
                String adUnitId = adUnitPrefs.getString("ggl_appopen", "");

                AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                Log.d("AppOpenManager", "fetchAd: load ad");
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        SharedPreferences adsPrefs = MyApplication.instance.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        if (adsPrefs.getBoolean("enable_all_ad", false)) {
            SharedPreferences openAdPrefs = MyApplication.instance.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            if (openAdPrefs.getBoolean("enable_open_ad", false)) {
                // Example: with an ad loaded 200000 ms ago this test fails and loadAd runs, sees
                // the same stale ad and requests a new one; if an ad is showing while the cached
                // one is fresh, loadAd returns at once.
                if (!isShowingAd && appOpenAd != null && System.currentTimeMillis() - loadTime < 180000L) {
                    Log.d("AppOpenManager", "Will show ad.");
                    long currentTime = System.currentTimeMillis();
                    // lastShowTime starts at 0, so the first check measures from the epoch and
                    // does not skip.
                    if (currentTime - lastShowTime < 180000L) {
                        Log.d("AppOpenManager", "Skipping ad. Time since last ad: " + (currentTime - lastShowTime) + "ms");
                    } else {
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentListener(this, 1));
                        appOpenAd.show(currentActivity);
                    }
                } else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    loadAd();
                }
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroyed activity drops the cached ad, so the next loadAd requests a new one
        // whatever the old ad's age.
        currentActivity = null;
        appOpenAd = null;
    }

}
