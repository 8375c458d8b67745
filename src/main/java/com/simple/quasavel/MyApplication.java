/*
 * Sets up process-wide services at startup. It publishes the application as a static instance and
 * starts Mobile Ads. It then creates an AppOpenManager that watches activity and process lifecycle
 * and loads its first ad. Last, it starts the AppLovin SDK with AdMob as mediation provider.
 */
package com.simple.quasavel;

import init.AdMobInitListener;
import init.AppLovinInitListener;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.simple.quasavel.database.AdUtils.AppOpenManager;

public class MyApplication extends Application {

    public static MyApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first because the code below and other classes, such as SplashActivity reading
        // ADS_PREFS, reach the application through this field.
        instance = this;
        MobileAds.initialize(this, new AdMobInitListener());

        // Lifecycle
        AppOpenManager appOpenManager = new AppOpenManager();
        // All manager fields are set before it is registered or asked to load.
        appOpenManager.loadTime = 0L;
        appOpenManager.lastShowTime = 0L;
        appOpenManager.application = instance;
        instance.registerActivityLifecycleCallbacks(appOpenManager);
        // ProcessLifecycleOwner delivers app-wide foreground and background events, while the
        // activity callbacks report each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
        appOpenManager.loadAd();

        // AppLovin Initialization
        AppLovinSdk.getInstance(this).setMediationProvider("admob");
        AppLovinSdk.initializeSdk(this, new AppLovinInitListener());
    }

}
