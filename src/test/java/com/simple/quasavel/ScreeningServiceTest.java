/*
 * Exercises the call-screening service end to end under Robolectric: each check builds a fresh
 * service, screens one mocked call, and reads back both the response the service sent and the rows
 * it added to call_log_entity. Settings live in the "settings" preferences, black and white list
 * entries are added through the list view models' executor tasks, and a test ContentProvider
 * answers the contacts Phone query. The tests pin the order of decisions: direction, hidden
 * number, the filtering switch, the contacts permission, then black list, white list and contacts,
 * plus trimming of the log to the configured maximum.
 */
package com.simple.quasavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallScreeningService.CallResponse;

import app.calllog.viewmodel.BlackListViewModel;
import app.calllog.viewmodel.EntityTask;
import app.calllog.viewmodel.WhiteListTask;
import app.calllog.viewmodel.WhiteListViewModel;
import calllog.CallLogEntry;
import calllog.LabeledEntry;

import com.simple.quasavel.Services.ScreeningService;
import com.simple.quasavel.database.CallLogDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCallScreeningService;

/**
 * ScreeningService.onScreenCall as the system binds it. Each screened call is answered
 * (read through Robolectric's CallScreeningService shadow) and recorded in call_log_entity.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreeningServiceTest {
    /**
     * Shorthand for the incoming direction that most checks pass to screen().
     */
    private static final int IN = Call.Details.DIRECTION_INCOMING;
    /**
     * Static because Robolectric builds the Contacts provider itself from its class, so the
     * provider can only reach shared state; setUp empties it so entries never carry into another
     * test.
     */
    private static final List<String> contacts = new ArrayList<>();
    /**
     * The cursor most recently handed to the service, kept so a test can assert that the service
     * closed it.
     */
    private static MatrixCursor lastCursor;
    private Application app;
    private SharedPreferences settings;

    /** Answers the contacts' Phone query with one "data1" row per number in {@link #contacts}. */
    public static final class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and arguments are ignored and every query gets the whole list, so
         * all matching between numbers is left to the service.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            lastCursor = new MatrixCursor(new String[]{"data1"});
            for (String n : contacts) lastCursor.addRow(new Object[]{n});
            return lastCursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Drops any database handle still held in the static field, so this test starts without a
        // connection left open before it.
        closeDatabase();
        contacts.clear();
        lastCursor = null;
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("settings", 0);
        // After this every key is absent, and the checks show the defaults: filtering by contacts
        // is off and a blocked call is rejected rather than only disallowed.
        settings.edit().clear().commit();
    }

    @After
    public void tearDown() {
        closeDatabase();
    }

    private static void closeDatabase() {
        if (CallLogDatabase.instance != null) CallLogDatabase.instance.close();
        CallLogDatabase.instance = null;
    }

    /**
     * Screens one call on a fresh service and returns "RESPONSE | rows recorded", RESPONSE being
     * ALLOW, REJECT, DISALLOW (disallowed, not rejected), NONE (no response) or the raw flags.
     */
    private String screen(int direction, String number) throws Exception {
        // The largest id before screening; on an empty table IFNULL turns MAX into 0, so "id > 0"
        // still selects every new row.
        long lastId = maxId();
        // A new service for every call, so nothing held by a service instance carries between
        // checks.
        ScreeningService svc = Robolectric.buildService(ScreeningService.class).create().get();
        Call.Details details = mock(Call.Details.class);
        when(details.getCallDirection()).thenReturn(direction);
        // A null number gives a null handle, which the service has to treat as a hidden caller.
        when(details.getHandle()).thenReturn(number == null ? null : Uri.fromParts("tel", number, null));
        svc.onScreenCall(details);
        ((ExecutorService) svc.filterRepository.primary).submit(() -> { }).get();
        // The no-op submitted to the repository's primary executor just above is awaited first, so
        // screening work queued there before it has finished when the response and rows are read,
        // provided that executor runs its tasks in order.
        Optional<ShadowCallScreeningService.RespondToCallInput> in =
                ((ShadowCallScreeningService) Shadow.extract(svc)).getLastRespondToCallInput();
        String response = "NONE";
        if (in.isPresent()) {
            CallResponse r = in.get().getCallResponse();
            // Concatenates disallow, reject, skip-call-log and skip-notification; for example
            // true, true, false, true reads "truetruefalsetrue" and becomes REJECT, while a
            // combination not named below stays as raw text and fails the comparison.
            response = "" + r.getDisallowCall() + r.getRejectCall() + r.getSkipCallLog() + r.getSkipNotification();
            response = response.replace("falsefalsefalsefalse", "ALLOW")
                    .replace("truetruefalsetrue", "REJECT").replace("truefalsefalsetrue", "DISALLOW");
        }
        // Only rows added by this one screening are listed, so records from earlier checks in the
        // same test never appear.
        return response + " |" + rows("WHERE id > " + lastId);
    }

    /** The call_log_entity rows as " number reason", oldest first. */
    private String rows(String where) {
        StringBuilder out = new StringBuilder();
        // Reads the table through the open helper with plain SQL, so the check sees the stored
        // phoneNumber and callStatusReason text; an empty where lists the whole table.
        try (Cursor c = CallLogDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT phoneNumber, callStatusReason FROM call_log_entity " + where + " ORDER BY id")) {
            while (c.moveToNext()) out.append(' ').append(c.getString(0)).append(' ').append(c.getString(1));
        }
        return out.toString();
    }

    private long maxId() {
        try (Cursor c = CallLogDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT IFNULL(MAX(id), 0) FROM call_log_entity")) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Adds the numbers as the list screens do: EntityTask / WhiteListTask kind 1 on their executors. */
    private void blackList(String... numbers) throws Exception {
        BlackListViewModel vm = new BlackListViewModel(app);
        // Waiting on each task with get() makes sure the entry is stored before any call is
        // screened.
        for (String n : numbers) vm.executor.submit(new EntityTask(vm, new CallLogEntry(n), 1)).get();
    }

    private void whiteList(String... numbers) throws Exception {
        WhiteListViewModel vm = new WhiteListViewModel(app);
        for (String n : numbers) vm.executor.submit(new WhiteListTask(vm, new LabeledEntry(n), 1)).get();
    }

    private void set(String key, boolean value) {
        // Committed synchronously, so a service created afterwards reads the new value.
        settings.edit().putBoolean(key, value).commit();
    }

    @Test
    public void filteringOffAllowsAndRecordsEveryNumber() throws Exception {
        // Permission is granted, so the outcome can only come from filtering being off, even for a
        // black-listed number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        blackList("5550001");
        // Off by default: the lists and the contacts are never consulted.
        assertEquals("ALLOW | 5550001 NONE", screen(IN, "5550001"));
        set("only_from_contact", false);
        // Explicitly off behaves as absent: a number on no list is allowed and recorded with
        // reason NONE.
        assertEquals("ALLOW | 6505550100 NONE", screen(IN, "6505550100"));
    }

    @Test
    public void hiddenNumberIsAcceptedUnlessOnlyFromContacts() throws Exception {
        String hidden = app.getString(R.string.telephone_number_hidden);
        // With filtering off a hidden caller gets no response at all, yet is still recorded under
        // the app's hidden-number text as ACCEPTED.
        assertEquals("NONE | " + hidden + " ACCEPTED", screen(IN, null));
        set("only_from_contact", true);
        // Nothing grants READ_CONTACTS in this test, yet the hidden caller is rejected, so the
        // hidden-number check comes before the permission check that otherwise accepts every call.
        assertEquals("REJECT | " + hidden + " PRIVATE_NUMBER", screen(IN, null));
        set("call_drop", false);
        // With call_drop false the call is only disallowed: the reject flag stays clear.
        assertEquals("DISALLOW | " + hidden + " PRIVATE_NUMBER", screen(IN, null));
    }

    @Test
    public void onlyFromContactsChecksBlackListThenWhiteListThenContacts() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        set("only_from_contact", true);
        // No contacts provider: a null cursor blocks the call.
        assertEquals("REJECT | 6505550100 BLOCKED_BY_NOT_IN_CONTACT", screen(IN, "6505550100"));
        // With no first_run_timestamp stored, the first blocked call writes
        // time_from_block_first_call; the last check of this test shows the write stops once that
        // stamp exists.
        assertTrue(settings.contains("time_from_block_first_call"));

        // From here the Phone query reaches Contacts under the contacts authority, so lastCursor
        // is set on each lookup.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // Five contacts in mixed formats, each chosen to hit one matching rule checked at the end
        // of this test.
        contacts.add("(650) 555-0100");
        contacts.add("0 7911 123456");
        contacts.add("+44 20 7946 0018");
        contacts.add("23456");
        contacts.add("654321");
        // 9876543210 is black-listed bare and white-listed with +91, so the +91 form is on both
        // lists at once.
        blackList("9876543210", "5550001");
        whiteList("+919876543210", "5551234");

        // The black list (stored, or with +91 before it) wins over the white list.
        assertEquals("REJECT | 5550001 BLOCKED_BY_BLACKLIST", screen(IN, "5550001"));
        // The +91 form is rejected because of the bare black-list entry, even though that exact
        // +91 form is white-listed.
        assertEquals("REJECT | +919876543210 BLOCKED_BY_BLACKLIST", screen(IN, "+919876543210"));
        // A white-listed number that is not a contact is allowed, with its own reason.
        assertEquals("ALLOW | 5551234 ACCEPTED_BY_WHITELIST", screen(IN, "5551234"));
        set("call_drop", false);
        assertEquals("DISALLOW | 9876543210 BLOCKED_BY_BLACKLIST", screen(IN, "9876543210"));
        set("enable_filtering_by_black_list", false);
        // With black-list filtering off, the same number now falls through to its white-list
        // entry.
        assertEquals("ALLOW | +919876543210 ACCEPTED_BY_WHITELIST", screen(IN, "+919876543210"));
        set("enable_filtering_by_white_list", false);
        // With both lists off, list entries count for nothing, and neither number is among the
        // contacts.
        assertEquals("DISALLOW | +919876543210 BLOCKED_BY_NOT_IN_CONTACT", screen(IN, "+919876543210"));
        assertEquals("DISALLOW | 5551234 BLOCKED_BY_NOT_IN_CONTACT", screen(IN, "5551234"));

        // Contacts, both sides normalised: equal; 11 long with the last 10 equal; the last L >= 6
        // digits of the shorter. Other equal lengths and a shorter side under 6 do not match.
        assertEquals("ALLOW | 650-555-0100 ACCEPTED", screen(IN, "650-555-0100"));
        // 650-555-0100 and (650) 555-0100 differ only in punctuation; after the lookup the service
        // must also have closed the contacts cursor.
        assertTrue(lastCursor.isClosed());
        // Both sides are 11 long: 17911123456 and 0 7911 123456 differ only in the first digit, so
        // the last 10, 7911123456, match.
        assertEquals("ALLOW | 17911123456 ACCEPTED", screen(IN, "17911123456"));
        // The contact +44 20 7946 0018 is the longer side; all 10 digits of the shorter 2079460018
        // equal its last 10.
        assertEquals("ALLOW | 2079460018 ACCEPTED", screen(IN, "2079460018"));
        // The contact 654321 is the shorter side, and its 6 digits equal the caller's last 6.
        assertEquals("ALLOW | 99654321 ACCEPTED", screen(IN, "99654321"));
        // Same length as the +44 contact but 45 where the contact has 44, so none of the rules
        // applies.
        assertEquals("DISALLOW | +452079460018 BLOCKED_BY_NOT_IN_CONTACT", screen(IN, "+452079460018"));
        // The contact 23456 equals the caller's last 5 digits, but a shorter side under 6 digits
        // never matches.
        assertEquals("DISALLOW | 7900023456 BLOCKED_BY_NOT_IN_CONTACT", screen(IN, "7900023456"));
        // The cursor is closed after a failed lookup too, not only after a match.
        assertTrue(lastCursor.isClosed());

        // Once the first run is stamped, a blocked call no longer writes the time.
        settings.edit().remove("time_from_block_first_call").putLong("first_run_timestamp", 1L).commit();
        assertEquals("DISALLOW | 7900023456 BLOCKED_BY_NOT_IN_CONTACT", screen(IN, "7900023456"));
        assertFalse(settings.contains("time_from_block_first_call"));
    }

    @Test
    public void withoutContactsPermissionEveryCallIsAccepted() throws Exception {
        // With the permission denied the service cannot query contacts and allows every incoming
        // call, black-listed ones included.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        set("only_from_contact", true);
        blackList("5550001");
        assertEquals("ALLOW | 5550001 ACCEPTED", screen(IN, "5550001"));
        assertEquals("ALLOW | 7900023456 ACCEPTED", screen(IN, "7900023456"));
        // No call was blocked, so the first-block time is never written.
        assertFalse(settings.contains("time_from_block_first_call"));
    }

    @Test
    public void outgoingIsOnlyRecordedAndOtherDirectionsAreIgnored() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        set("only_from_contact", true);
        blackList("5550001");
        // An outgoing call is recorded but gets no response, even when the number is black-listed.
        assertEquals("NONE | 5550001 OUTGOING_CALL", screen(Call.Details.DIRECTION_OUTGOING, "5550001"));
        // An unknown direction gets neither a response nor a row.
        assertEquals("NONE |", screen(Call.Details.DIRECTION_UNKNOWN, "5550001"));
    }

    @Test
    public void everyRecordIsTrimmedToMaxCount() throws Exception {
        // A cap of 1 means only the newest row survives each screening.
        settings.edit().putInt("max_count_in_call_log", 1).commit();
        // Each of the four record paths trims: hidden, filtering off, outgoing, decided.
        screen(Call.Details.DIRECTION_OUTGOING, "5550000");
        screen(IN, null);
        assertEquals(" " + app.getString(R.string.telephone_number_hidden) + " ACCEPTED", rows(""));
        // Filtering is off, so the new row with reason NONE replaces the hidden-caller row.
        screen(IN, "5550001");
        assertEquals(" 5550001 NONE", rows(""));
        screen(Call.Details.DIRECTION_OUTGOING, "5550002");
        assertEquals(" 5550002 OUTGOING_CALL", rows(""));
        set("only_from_contact", true);
        screen(IN, "5550003");
        assertEquals(" 5550003 ACCEPTED", rows(""));
        // Raising the cap to 2 keeps the previous row alongside the new one.
        settings.edit().putInt("max_count_in_call_log", 2).commit();
        screen(IN, "5550004");
        assertEquals(" 5550003 ACCEPTED 5550004 ACCEPTED", rows(""));
        // Unset, the cap is 5000.
        settings.edit().remove("max_count_in_call_log").commit();
        // Three rows are far below the default cap, so none are removed.
        screen(IN, "5550005");
        assertEquals(" 5550003 ACCEPTED 5550004 ACCEPTED 5550005 ACCEPTED", rows(""));
    }
}
