/*
 * Starts MainActivity through Robolectric and checks behaviour through its public fields and
 * views: bottom-bar fragment swaps, the role and contacts-permission flow behind the
 * only-from-contacts switch, and saved preferences. It also covers the report chooser's five-day
 * window, loading of the bundled number database, the contact-name cache, back handling and the
 * call-list options menu. Static state that outlives an activity, namely the database singleton,
 * the phone-number repository lists, the ad dialog and the damaged-asset bytes, is reset before
 * and after every test. Two nested classes feed data in: a contacts ContentProvider serving fixed
 * rows, and an AssetManager shadow that can replace numbersdb.bin with given bytes.
 */
package com.simple.quasavel;

import static android.Manifest.permission.READ_CONTACTS;
import static android.app.role.RoleManager.ROLE_CALL_SCREENING;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.calllog.ui.ContactListAdapter;
import cache.ContactCache;
import calllog.BlockReason;
import calllog.CallLogEntryDao;
import calllog.ContactEntry;
import helpers.PhoneNumberRepository;
import shared.AdState;

import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.Activites.SettingsActivity;
import com.simple.quasavel.database.CallLogDatabase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Main screen, from MainActivity started as the app starts it: bottom bar, the home
 * tab's switch and buttons, the number database, contact names, back and the option items.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so a failing test cannot leave static state behind for
     * the next.
     */
    @Before
    @After
    public void resetStatics() {
        if (CallLogDatabase.instance != null) {
            CallLogDatabase.instance.close();
        }
        CallLogDatabase.instance = null;
        // Fresh list objects let the number-database test tell by identity whether a start
        // replaced them.
        PhoneNumberRepository.regionList = new ArrayList();
        PhoneNumberRepository.providerList = new ArrayList();
        PhoneNumberRepository.phoneInfoList = new ArrayList();
        // Cleared so a dialog left by an earlier test cannot satisfy the isShowing checks.
        AdState._dialog = null;
        DamagedAssets.bytes = null;
    }

    @Test
    public void bottomBarSwapsScreensAfterTheAdStepAndRecolorsTheTabs() {
        MainActivity a = start();
        assertSame("the home tab shows at start", a.mainFragment, shown(a));

        // The second tab shows the ad dialog first; the fragment swap only happens after idle
        // advances the clock.
        a.optionTwoLayout.performClick();
        assertTrue("the interstitial step runs first", AdState._dialog.isShowing());
        idle();
        assertFalse(AdState._dialog.isShowing());
        assertSame(a.controller, shown(a));
        // Argument order is selected icon and label first, then unselected ones.
        assertTabColours(a, a.secondIcon, a.secondLabel, a.firstIcon, a.firstLabel);

        a.optionOneLayout.performClick();
        idle();
        assertSame(a.mainFragment, shown(a));
        assertTabColours(a, a.firstIcon, a.firstLabel, a.secondIcon, a.secondLabel);
    }

    @Test
    public void onlyFromContactsAsksForTheRoleThenForContacts() {
        // The role is available but not held, so flipping the switch starts a role request.
        role().addAvailableRole(ROLE_CALL_SCREENING);
        MainActivity a = start();
        ShadowActivity screen = shadowOf(a);

        a.mainFragment.onlyContactSwitch.performClick();
        Intent ask = screen.getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, ask.getAction());
        assertEquals(ROLE_CALL_SCREENING, ask.getStringExtra(Intent.EXTRA_ROLE_NAME));
        // A cancelled role result leads to no second role request and no permission request.
        screen.receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertNull("a denied role is not asked again", screen.getNextStartedActivityForResult());
        assertNull(screen.getLastRequestedPermission());

        role().addHeldRole(ROLE_CALL_SCREENING);
        // With the role now held, an OK result moves on to asking for READ_CONTACTS.
        screen.receiveResult(ask, Activity.RESULT_OK, null);
        ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
        assertArrayEquals(new String[] {READ_CONTACTS}, request.requestedPermissions);

        AlertDialog dialog = contactsResult(a, request, PackageManager.PERMISSION_DENIED);
        assertEquals("Read Contact Permission Required", shadowOf(dialog).getTitle().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE, "Open Settings");
        // "Open Settings" triggers a new permission request, so the latest request is a different
        // object.
        assertNotSame("Open Settings asks again", request, screen.getLastRequestedPermission());
        request = screen.getLastRequestedPermission();
        dialog = contactsResult(a, request, PackageManager.PERMISSION_DENIED);
        press(dialog, AlertDialog.BUTTON_NEGATIVE, "Cancel");
        assertFalse(dialog.isShowing());
        // "Cancel" only dismisses; no new request is made.
        assertSame(request, screen.getLastRequestedPermission());

        shadowOf(app).grantPermissions(READ_CONTACTS);
        // Granting both sets the status icon to active and saves the switch state as on.
        contactsResult(a, request, PackageManager.PERMISSION_GRANTED);
        assertStatusIcon(a, R.drawable.main_status_active);
        assertTrue(settings().getBoolean("only_from_contact", false));
    }

    @Test
    public void onlyFromContactsTurnsOffAndTheSwitchShowsTheSavedStateOnTheNextStart() {
        role().addAvailableRole(ROLE_CALL_SCREENING);
        role().addHeldRole(ROLE_CALL_SCREENING);
        shadowOf(app).grantPermissions(READ_CONTACTS);
        // commit writes synchronously, so the next start reads the value.
        settings().edit().putBoolean("only_from_contact", true).commit();
        MainActivity a = start();
        assertTrue(a.mainFragment.onlyContactSwitch.isChecked());
        assertStatusIcon(a, R.drawable.main_status_active);

        a.mainFragment.onlyContactSwitch.performClick();
        // Turning the switch off saves false at once and sets the disabled icon.
        assertFalse(settings().getBoolean("only_from_contact", true));
        assertStatusIcon(a, R.drawable.main_status_disabled);
        a = start();
        assertFalse(a.mainFragment.onlyContactSwitch.isChecked());

        // Saved on, but the role is gone: the switch starts off.
        settings().edit().putBoolean("only_from_contact", true).commit();
        role().removeHeldRole(ROLE_CALL_SCREENING);
        a = start();
        // The saved flag alone is not enough; without the held role the switch starts unchecked.
        assertFalse(a.mainFragment.onlyContactSwitch.isChecked());
        assertStatusIcon(a, R.drawable.main_status_disabled);
    }

    @Test
    public void homeTabOpensSettingsAndTheReportMailOnlyInTheFirstFiveDays() {
        MainActivity a = start();
        click(a, R.id.goToContacts);
        // goToContacts opens SettingsActivity, not a contacts screen.
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.ll_report);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Report:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The mail intent travels inside the chooser as EXTRA_INTENT, with its recipients in
        // EXTRA_EMAIL.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertArrayEquals(new String[] {"reports@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Backdates the first run by six days at 86400000 ms per day, past the five-day window, so
        // report does nothing.
        settings().edit().putLong("first_run_timestamp", System.currentTimeMillis() - 6 * 86400000L).commit();
        a = start();
        click(a, R.id.ll_report);
        assertNull("no report after five days", shadowOf(a).getNextStartedActivity());
    }

    @Test
    @Config(shadows = DamagedAssets.class)
    public void numberDatabaseLoadsWhileNoPhoneLinesAreHeldAndADamagedFileOnlyLogs() {
        ArrayList regions = PhoneNumberRepository.regionList;
        ArrayList providers = PhoneNumberRepository.providerList;
        start();
        // With the shipped asset the lists are replaced by new objects, and the log reports zero
        // counts with no mismatch.
        assertNotSame("regions read from assets", regions, PhoneNumberRepository.regionList);
        assertNotSame("providers read from assets", providers, PhoneNumberRepository.providerList);
        assertTrue(logged("Read phone number info: 0 regions, 0 providers, 0 phone info lines"));
        assertFalse(logged("Phone list count mismatch the size of phone list declared in header"));

        // A phone info line already held makes the next start skip the load, so the region list
        // keeps its identity.
        PhoneNumberRepository.phoneInfoList.add("line");
        regions = PhoneNumberRepository.regionList;
        start();
        assertSame("held lines skip the load", regions, PhoneNumberRepository.regionList);

        PhoneNumberRepository.phoneInfoList.clear();
        DamagedAssets.bytes = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0};
        // With these damaged bytes the mismatch is logged and the screen still comes up.
        assertTrue(start().mainFragment.onlyContactSwitch.isShown());
        assertTrue(logged("Phone list count mismatch the size of phone list declared in header"));
        DamagedAssets.bytes = new byte[] {1, 0, 0, 0, 9};
        regions = PhoneNumberRepository.regionList;
        assertTrue("a cut-off file leaves the screen up", start().mainFragment.onlyContactSwitch.isShown());
        // A file that ends early leaves the lists untouched and the screen still shown.
        assertSame(regions, PhoneNumberRepository.regionList);

        // Clears earlier logs, so the mismatch logged above cannot fail the assertFalse that
        // follows.
        ShadowLog.clear();
        DamagedAssets.bytes = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0, 0, '5', 2, 0, 0, 0, '6', '7'};
        start();
        // With these bytes the load yields two phone info lines, and holding them makes the next
        // start skip loading.
        assertEquals(List.of("5", "67"), PhoneNumberRepository.phoneInfoList);
        assertTrue(logged("Read phone number info: 0 regions, 0 providers, 2 phone info lines"));
        assertFalse(logged("Phone list count mismatch the size of phone list declared in header"));
        regions = PhoneNumberRepository.regionList;
        start();
        assertSame("read phone lines skip the next load", regions, PhoneNumberRepository.regionList);
    }

    @Test
    public void contactChangesReloadTheNameCacheOnlyWithReadContacts() {
        // Registers the fake under the contacts authority, so the activity's contacts queries and
        // change notifications reach it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Contacts.rows = new String[][] {{"555-0100", "Ann"}};
        MainActivity without = start();
        notifyContactsChanged();
        // Without READ_CONTACTS a change notification leaves the name cache empty.
        assertTrue(names(without).isEmpty());

        shadowOf(app).grantPermissions(READ_CONTACTS);
        MainActivity a = start();
        notifyContactsChanged();
        // Keys lose the dash ("555-0100" becomes "5550100"), and a reload replaces the whole map,
        // so Ann is gone once Bob is served.
        assertEquals(Map.of("5550100", "Ann"), names(a));
        Contacts.rows = new String[][] {{"555-0199", "Bob"}};
        notifyContactsChanged();
        assertEquals(Map.of("5550199", "Bob"), names(a));
    }

    @Test
    public void backOnTheMainScreenClosesTheApp() {
        MainActivity a = start();
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void optionItemsFilterAndClearTheCallListAsThePopupDoes() throws Exception {
        CallLogEntryDao dao = CallLogDatabase.getInstance(app).getCallLogDao();
        // Room rejects main-thread queries by default, so rows are inserted on a background thread
        // and the test blocks until that finishes.
        Executors.newSingleThreadExecutor().submit(() -> {
            dao.insert(call("5551", BlockReason.BLOCKED_BY_BLACKLIST));
            dao.insert(call("5552", BlockReason.ACCEPTED));
        }).get();
        MainActivity a = start();
        a.optionTwoLayout.performClick();
        idle();
        ContactListAdapter list = a.controller.callListFragment.callLogAdapter;
        // The adapter fills from background work the test cannot wait on directly, so it polls.
        waitFor(() -> list.allEntries.size() == 2);

        // Moves to page 2 first, so the check below shows that filtering brings page 0 forward.
        a.controller.viewPager.setCurrentItem(2);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.filtering_calls_item));
        // Only "5551" is BLOCKED_BY_BLACKLIST, so the filtered list holds one entry and the choice
        // is saved.
        assertEquals(1, list.getItemCount());
        assertTrue(settings().getBoolean("need_show_only_blocked_calls", false));
        assertEquals("the call list is brought forward", 0, a.controller.viewPager.getCurrentItem());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.showing_all_calls_item));
        assertEquals(2, list.getItemCount());
        assertFalse(settings().getBoolean("need_show_only_blocked_calls", true));

        // The negative button leaves the list as is; the positive one clears it, which waitFor
        // confirms.
        confirmDelete(a, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list.getItemCount());
        confirmDelete(a, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> list.getItemCount() == 0);
    }

    private void confirmDelete(MainActivity a, int button) throws Exception {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.delete_the_list_item));
        // The delete prompt is an AppCompat dialog, so it is cast to that type to reach its
        // message view and buttons.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.are_you_sure_delete), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(button).performClick();
        ((ExecutorService) a.contactStore.primary).submit(() -> { }).get();
        idle();
        assertFalse(confirm.isShowing());
    }

    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static void click(MainActivity a, int homeView) {
        a.mainFragment.requireView().findViewById(homeView).performClick();
    }

    private static void idle() {
        // Advances the main looper clock by 100 ms, so delayed posts such as the ad step's
        // dismissal run as well as already-due ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 tries, each with a 10 ms sleep and a looper idle, about five seconds in all.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more after the loop, so a condition never reached fails the test.
        assertTrue(done.getAsBoolean());
    }

    private ShadowRoleManager role() {
        return shadowOf(app.getSystemService(RoleManager.class));
    }

    private SharedPreferences settings() {
        // The app's "settings" preferences file, opened in private mode (0).
        return app.getSharedPreferences("settings", 0);
    }

    private static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void assertTabColours(MainActivity a, ImageView onIcon, TextView onLabel, ImageView offIcon, TextView offLabel) {
        int on = a.getColor(R.color.white);
        int off = a.getColor(R.color.bottom_unselected_black_3);
        // PorterDuffColorFilter equality compares colour and mode, so this checks the exact tint
        // applied.
        assertEquals(new PorterDuffColorFilter(on, PorterDuff.Mode.SRC_ATOP), onIcon.getColorFilter());
        assertEquals(on, onLabel.getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(off, PorterDuff.Mode.SRC_ATOP), offIcon.getColorFilter());
        assertEquals(off, offLabel.getCurrentTextColor());
    }

    private static void assertStatusIcon(MainActivity a, int drawable) {
        // The shadow records the resource id a drawable came from, which identifies the status
        // image shown.
        assertEquals(drawable, shadowOf(a.mainFragment.statusIcon.getDrawable()).getCreatedFromResId());
    }

    private static AlertDialog contactsResult(MainActivity a, ShadowActivity.PermissionsRequest request, int result) {
        // Replays the recorded request code into the activity, then returns the newest dialog,
        // which the callers check or press.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button, String label) {
        assertEquals(label, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    private static boolean logged(String message) {
        // Matches exact messages logged under the "PhoneNumberInfoHelper" tag.
        return ShadowLog.getLogsForTag("PhoneNumberInfoHelper").stream().anyMatch(log -> log.msg.equals(message));
    }

    private void notifyContactsChanged() {
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        idle();
    }

    private static Map names(MainActivity a) {
        // The activity's shared state keeps a ContactCache in its secondary slot; entries maps
        // phone number to display name.
        return (Map) ((ContactCache) a.sharedState.secondary).entries;
    }

    private static ContactEntry call(String number, BlockReason reason) {
        ContactEntry entry = new ContactEntry();
        entry.phoneNumber = number;
        entry.blockReason = reason;
        entry.dateCreate = new Date();
        entry.executionTimeInMs = 1L;
        return entry;
    }

    /** Contacts: phone rows of (number, display name). */
    public static class Contacts extends ContentProvider {
        /**
         * Static so a test can change the rows between queries; each query reads whatever is
         * current.
         */
        static String[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns every row whatever the URI, projection or selection, with the number under
            // "data1" and the name under "display_name".
            MatrixCursor cursor = new MatrixCursor(new String[] {"data1", "display_name"});
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Assets as shipped, except numbersdb.bin when bytes are set. */
    @Implements(AssetManager.class)
    public static class DamagedAssets extends ShadowArscAssetManager14 {
        /**
         * While null, every asset comes from the real files.
         */
        static byte[] bytes;
        @RealObject AssetManager real;

        @Implementation
        protected InputStream open(String name, int mode) throws IOException {
            // Only numbersdb.bin is replaced; any other name falls through.
            if (bytes != null && name.equals("numbersdb.bin")) {
                return new ByteArrayInputStream(bytes);
            }
            // The @Direct reflector calls AssetManager's real open, bypassing this shadow, so the
            // call does not come back here.
            return reflector(Opener.class, real).open(name, mode);
        }

        @ForType(AssetManager.class)
        interface Opener {
            @Direct
            InputStream open(String name, int mode) throws IOException;
        }
    }
}
