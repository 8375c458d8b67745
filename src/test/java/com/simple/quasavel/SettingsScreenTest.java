/*
 * Drives the Settings and Privacy activities under Robolectric. The slider test follows a value
 * from the seek bar into the "settings" preferences, back into a newly built Settings screen, and
 * on into the screening service, which trims call_log_entity to it. Row clicks are checked by the
 * intent each one starts, back navigation by whether the activity finishes, and the Privacy page
 * by what its WebView was told to load and clear.
 */
package com.simple.quasavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.Call;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.simple.quasavel.Activites.PrivacyActivity;
import com.simple.quasavel.Activites.SettingsActivity;
import com.simple.quasavel.Services.ScreeningService;
import com.simple.quasavel.database.CallLogDatabase;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import calllog.BlockReason;
import calllog.CallLogEntryDao;
import calllog.ContactEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The Settings screen (max-calls slider, rows, back) and the Privacy screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private Application app;

    /**
     * Runs both before and after each test, so preferences and the static database handle never
     * leak from one test into the next.
     */
    @Before
    @After
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        settingsPrefs().edit().clear().commit();
        if (CallLogDatabase.instance != null) {
            CallLogDatabase.instance.close();
            CallLogDatabase.instance = null;
        }
    }

    @Test
    public void maxCallsSliderSavesOnReleaseAndTheServiceTrimsTheLogToIt() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SeekBar bar = settings.findViewById(R.id.maxCountOfCallsSeekBar);
        TextView label = settings.findViewById(R.id.maxCountOfCallsText);
        // Progress 49 shows 5000; every label asserted here fits 100 + 100 × progress, so 12 gives
        // 1300 and 0 gives 100.
        assertEquals(49, bar.getProgress());
        assertEquals("Maximum calls in the call log: 5000", label.getText().toString());

        bar.setProgress(12);
        assertEquals("Maximum calls in the call log: 1300", label.getText().toString());
        bar.setProgress(0);
        assertEquals("Maximum calls in the call log: 100", label.getText().toString());
        assertFalse("nothing is saved while dragging", settingsPrefs().contains("max_count_in_call_log"));
        // The shadow exposes the registered listener, so the release is simulated by calling
        // onStopTrackingTouch directly; only then is 100 stored.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(100, settingsPrefs().getInt("max_count_in_call_log", -1));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The saved 100 maps back to progress 0 under the same rule, and the label follows it.
        assertEquals(0, ((SeekBar) again.findViewById(R.id.maxCountOfCallsSeekBar)).getProgress());
        assertEquals("Maximum calls in the call log: 100",
                ((TextView) again.findViewById(R.id.maxCountOfCallsText)).getText().toString());

        // 100 older calls, then one outgoing call screened by the service: the oldest row goes.
        CallLogEntryDao dao = CallLogDatabase.getInstance(app).getCallLogDao();
        // Inserted from a background thread in one transaction; get() waits until all 100 rows are
        // committed before the service runs.
        Executors.newSingleThreadExecutor().submit(() -> CallLogDatabase.instance.runInTransaction(() -> {
            for (int i = 0; i < 100; i++) {
                ContactEntry entry = new ContactEntry();
                entry.phoneNumber = "old";
                entry.blockReason = BlockReason.ACCEPTED;
                entry.dateCreate = new Date();
                entry.executionTimeInMs = 1L;
                dao.insert(entry);
            }
        })).get();
        ScreeningService service = Robolectric.buildService(ScreeningService.class).create().get();
        Call.Details details = mock(Call.Details.class);
        // An outgoing call is only recorded, and that record alone triggers trimming against the
        // saved cap of 100.
        when(details.getCallDirection()).thenReturn(Call.Details.DIRECTION_OUTGOING);
        when(details.getHandle()).thenReturn(Uri.fromParts("tel", "555", null));
        service.onScreenCall(details);
        ((ExecutorService) service.filterRepository.primary).submit(() -> { }).get();

        // Counts only after awaiting the no-op submitted to the repository's primary executor just
        // above; SQLite evaluates phoneNumber = '555' to 1 or 0, so SUM counts the new row.
        try (Cursor c = CallLogDatabase.instance.getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*), SUM(phoneNumber = '555') FROM call_log_entity")) {
            c.moveToFirst();
            // 101 rows would exist without trimming; 100 remain with the new one among them, so an
            // older row was removed.
            assertEquals(100, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
    }

    @Test
    public void rowsOpenPrivacyConnectivityAppInfoAndTheStorePage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String pkg = app.getPackageName();

        // The privacy row names PrivacyActivity explicitly.
        assertEquals(PrivacyActivity.class.getName(), click(settings, R.id.settingsPrivacyPolicyButton).getComponent().getClassName());
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, click(settings, R.id.settingsGivePermissionToAllowInternetAccess).getAction());
        // App info opens the system details page for this app's own package.
        Intent appInfo = click(settings, R.id.settingsAppInfoButton);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.getAction());
        assertEquals("package:" + pkg, appInfo.getDataString());
        // Without activity checks the first intent tried for rating, a market: URI, is simply
        // recorded as started.
        Intent store = click(settings, R.id.settingsRateUsButton);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + pkg, store.getDataString());

        // No store app answers market: the web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the https page resolves, to a browser entry registered for exactly this intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the market intent fails and the screen falls back to the
        // web page.
        shadowOf(app).checkActivities(true);
        assertEquals(web.getDataString(), click(settings, R.id.settingsRateUsButton).getDataString());
    }

    @Test
    public void backArrowAndBackKeyCloseSettingsAndPrivacy() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The arrow and the back key are each checked on their own instance, since the first one
        // is already finishing.
        settings.findViewById(R.id.backButton).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(pressBack(Robolectric.buildActivity(SettingsActivity.class).setup().get()).isFinishing());

        Activity privacy = openPrivacy();
        privacy.findViewById(R.id.backButton).performClick();
        assertTrue(privacy.isFinishing());
        assertTrue(pressBack(openPrivacy()).isFinishing());
    }

    @Test
    public void privacyLoadsThePolicyFreshWithJavaScript() {
        // Opened through the Settings row, so Privacy gets the same intent a tap produces.
        WebView web = openPrivacy().findViewById(R.id.Privacy_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://policy.example/privacy.html", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Cache, disk files included, and history are cleared, so the policy is not shown from an
        // earlier visit.
        assertTrue(shadow.wasClearCacheCalled());
        assertTrue(shadow.didClearCacheIncludeDiskFiles());
        assertTrue(shadow.wasClearHistoryCalled());
    }

    private SharedPreferences settingsPrefs() {
        return app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Privacy started with the intent the Settings row sends. */
    private Activity openPrivacy() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent intent = click(settings, R.id.settingsPrivacyPolicyButton);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    /**
     * Robolectric records the intent instead of launching it; the next started activity is null
     * when the click started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling the main looper runs any back handling the key events posted, so isFinishing is
        // settled when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
