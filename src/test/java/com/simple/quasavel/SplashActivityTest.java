/*
 * Robolectric tests launch SplashActivity through the package's launch intent and check what it
 * does with each remote config written to a temporary properties file, whose path goes in the
 * remote.config.file system property. The tests check the stored ad settings, the update and
 * no-internet dialogs, the ad load requests, and the delayed start of MainActivity. Each test
 * drives virtual time through the main looper's shadow, so posted and delayed work runs only when
 * a test idles or advances the clock. Static ad state and the process lifecycle are reset around
 * every test so one test's leftovers never reach the next.
 */
package com.simple.quasavel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.Activites.SplashActivity;
import com.simple.quasavel.database.AdUtils.AppOpenManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shared.AdState;

/**
 * The launcher's splash on config files and connectivity states made here.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Each test gets fresh files that are deleted afterwards, so one test's config file cannot
     * reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() throws Exception {
        // These statics outlive a single test in the same sandbox, so any ad, dialog or showing
        // flag left by an earlier test is cleared first.
        AdState._dialog = null;
        AdState.interstitialAd = null;
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        resetProcessLifecycle();
    }

    @After
    public void clearConfig() throws Exception {
        // Without clearing the property, a later test that never calls config() would still read
        // this test's file.
        System.clearProperty("remote.config.file");
        resetProcessLifecycle();
    }

    @Test
    public void onlineVersion1StoresTheTenAdSettingsAndOpensMainASecondLater() throws Exception {
        // Stored values the config must overwrite.
        ads().edit().putBoolean("enable_all_ad", true).putString("ggl_native", "old").putLong("app_version", 7).apply();
        // Each argument becomes one key=value line of the properties file.
        config("app_version=1", "enable_all_ad=false", "splash_ad=true", "enable_inter_ad=true", "enable_open_ad=true",
                "enable_big_native_ad=true", "enable_small_native_ad=true", "ggl_native=n-unit", "ggl_interstitial=i-unit",
                "ggl_appopen=o-unit");
        SplashActivity splash = launch();
        // idle() runs work that is already due but does not move the clock, so the delayed start
        // of MainActivity is still pending.
        shadowOf(getMainLooper()).idle();

        Map<String, Object> expected = new HashMap<>();
        for (String key : new String[]{"splash_ad", "enable_inter_ad", "enable_open_ad", "enable_big_native_ad", "enable_small_native_ad"}) {
            expected.put(key, true);
        }
        expected.put("enable_all_ad", false);
        expected.put("ggl_native", "n-unit");
        expected.put("ggl_interstitial", "i-unit");
        expected.put("ggl_appopen", "o-unit");
        expected.put("app_version", 1L);
        // Comparing the whole map also proves no extra key is stored: the old values are replaced,
        // and app_version is held as a long, 1L.
        assertEquals(expected, ads().getAll());

        // 900 ms and then 200 more puts the start of MainActivity between 900 and 1100 ms of
        // virtual time after launch.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertOpensMainOnce(splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherVersionAsksForUpdateOrExit() throws Exception {
        // A version of 2, where the other tests use 1, brings up the update dialog.
        config("app_version=2");
        SplashActivity splash = launch();
        shadowOf(getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New Version Available", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        // The positive button opens the Play Store page for this package and leaves the splash
        // open, so the user can return to it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(splash.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Two virtual seconds pass so that any delayed start of MainActivity would have fired.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertNull("no main screen after the update dialog", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noConfigFileSkipsTheVersionCheckAndOpensMain() throws Exception {
        // The file is never created, so no config can be read.
        System.setProperty("remote.config.file", new File(folder.getRoot(), "missing.properties").getPath());
        // A stored version that would fail the check if it ran.
        ads().edit().putLong("app_version", 5).apply();
        SplashActivity splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertOpensMainOnce(splash);
    }

    @Test
    public void offlineShowsNoInternetUntilRetryFindsANetwork() throws Exception {
        config("app_version=1");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the activity sees no connection; the online value is kept so it
        // can be restored later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The dialog is not cancelable, so back must leave it showing.
        dialog.onBackPressed();
        assertTrue("back does not cancel it", dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Retry while still offline: the dialog goes and a new one comes.
        dialog.findViewById(R.id.retry).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        // A different instance shows that retry builds a new dialog instead of showing the old one
        // again.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // Once the network is restored, retry dismisses the dialog, and the config is applied
        // before MainActivity opens.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        again.findViewById(R.id.retry).performClick();
        assertFalse(again.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1L, ads().getLong("app_version", 0L));
        assertOpensMainOnce(splash);
    }

    @Test
    public void splashAdIsAskedForAndMainOpensWithoutOne() throws Exception {
        config("app_version=1", "enable_all_ad=true", "splash_ad=true", "ggl_interstitial=i-unit");
        // CALLS_REAL_METHODS records the call but still runs the real load, which posts a failure;
        // closing the try block ends the static mock.
        try (MockedStatic<InterstitialAd> interstitial = mockStatic(InterstitialAd.class, CALLS_REAL_METHODS)) {
            SplashActivity splash = launch();
            shadowOf(getMainLooper()).idle();
            // The splash activity itself must be the context, and the ad unit must come from the
            // config.
            interstitial.verify(() -> InterstitialAd.load(same(splash), eq("i-unit"), any(), any()));

            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            // After the load fails, no interstitial is kept, and MainActivity still opens.
            assertNull(AdState.interstitialAd);
            assertOpensMainOnce(splash);
        }
    }

    @Test
    public void appOpenAdIsAskedForOnProcessStartAndNothingIsShown() throws Exception {
        // The open-ad settings are already in the prefs before launch, as well as in the config.
        ads().edit().putBoolean("enable_all_ad", true).putBoolean("enable_open_ad", true).putString("ggl_appopen", "o-unit").apply();
        config("app_version=1", "enable_all_ad=true", "enable_open_ad=true", "ggl_appopen=o-unit");
        // Starting this provider attaches ProcessLifecycleOwner to the application, so activity
        // starts reach it as process events.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        try (MockedStatic<AppOpenAd> appOpen = mockStatic(AppOpenAd.class, CALLS_REAL_METHODS)) {
            appOpen.verifyNoInteractions();
            SplashActivity splash = launch();
            // This is checked before any idling, so the load is requested during launch itself,
            // with the Application as context and portrait orientation.
            appOpen.verify(() -> AppOpenAd.load(same(app), eq("o-unit"), any(), eq(AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT), any()));

            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            // A failed load leaves no ad, nothing marked as showing, and no dialog.
            assertNull(AppOpenManager.appOpenAd);
            assertFalse(AppOpenManager.isShowingAd);
            assertNull(ShadowDialog.getLatestDialog());
            assertOpensMainOnce(splash);
        }
    }

    @Test
    public void backOnTheSplashLeavesTheApp() throws Exception {
        config("app_version=1");
        SplashActivity splash = launch();
        // Back finishes the splash at once, and the pending delay must not open MainActivity
        // afterwards.
        splash.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("no main screen after back", shadowOf(splash).getNextStartedActivity());
    }

    private SharedPreferences ads() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences("ADS_PREFS", 0);
    }

    private void config(String... lines) throws Exception {
        // newFile makes a uniquely named empty file, so several config() calls never collide.
        File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(lines));
        System.setProperty("remote.config.file", file.getPath());
    }

    private SplashActivity launch() {
        // This confirms that the manifest's launcher entry resolves to SplashActivity; setup()
        // then takes the activity through create, start and resume.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static void assertOpensMainOnce(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so a null on the second call
        // proves a single start; a missing first start fails with a NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull("main opens once", shadowOf(splash).getNextStartedActivity());
    }

    /**
     * ProcessLifecycleOwner is one static for the whole sandbox: bring it back to "no activity
     * started" so this test's first activity is a process start.
     */
    private static void resetProcessLifecycle() throws Exception {
        // The lifecycle is used as a LifecycleRegistry so that its state can be set directly.
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Dropping to CREATED sends ON_STOP to observers, so the next activity start produces
            // a fresh ON_START.
            registry.setCurrentState(Lifecycle.State.CREATED);
        }
        // These are private androidx fields set by reflection: zero counters, with pause and stop
        // marked as already sent, mean that no activity is started.
        Object[][] fields = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true}};
        for (Object[] f : fields) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(ProcessLifecycleOwner.get(), f[1]);
        }
    }
}
