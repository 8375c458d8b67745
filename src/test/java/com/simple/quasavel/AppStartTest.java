/*
 * Drives a cold start under Robolectric. It resolves the launcher activity from the package
 * manager's launch intent and builds it through its lifecycle. It then advances the main looper
 * two seconds of virtual time so delayed splash work can run, and builds whatever activity the
 * splash started. It asserts that this is MainActivity and that three expected labels appear among
 * the visible texts, which are collected by a recursive walk of the view tree.
 */
package com.simple.quasavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.simple.quasavel.Activites.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the Application and the launcher activity come from the
 * manifest. The splash runs its course and the main screen shows; its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherGoesFromSplashToMainScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // Loading the class named in the intent's component makes the test follow the manifest
        // rather than naming the splash class.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // idleFor moves the looper clock forward and runs every message due within two seconds.
        // The splash must start its next activity inside that window, or next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens the next screen", next);
        // Robolectric only records the started intent and does not launch it, so the test builds
        // the next activity itself from that intent.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Resumed activity: " + main.getClass().getName());
        System.out.println("Texts shown: " + texts);
        assertEquals(true, texts.contains("Only from contacts"));
        assertEquals(true, texts.contains("Recents"));
        assertEquals(true, texts.contains("Settings"));
    }

    /**
     * The walk stops at any view that is not VISIBLE, so children of a hidden parent are skipped
     * even when they are visible themselves.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, so texts holds only non-empty strings, in depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
