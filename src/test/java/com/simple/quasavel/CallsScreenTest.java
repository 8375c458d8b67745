/*
 * Exercises the calls screen end to end under Robolectric, with the app's Room database and a fake
 * contacts provider. Calls are recorded through CallScreeningHelper, as the screening service
 * records them. MainActivity is started and switched to the calls screen, and the test then clicks
 * tabs, menus, popups and dialogs and reads back the rows each RecyclerView shows. Room, the
 * recorder and the app's repository and view models run work on their own executors, so each
 * action is followed by settle, which drains those executors and the main looper before
 * assertions. Each test starts with a closed database, a reset view-model factory and no contacts.
 */
package com.simple.quasavel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.Activites.SettingsActivity;
import com.simple.quasavel.Services.ScreeningService;
import com.simple.quasavel.database.CallLogDatabase;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.calllog.viewmodel.BlackListViewModel;
import app.calllog.viewmodel.EntityTask;
import app.calllog.viewmodel.WhiteListTask;
import app.calllog.viewmodel.WhiteListViewModel;
import app.ui.CallScreeningHelper;
import calllog.BlockReason;
import calllog.CallLogEntry;
import calllog.ContactEntry;
import calllog.LabeledEntry;
import quasavel.ui.CallListFragment;
import quasavel.ui.MainTabsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCallScreeningService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The calls screen of MainActivity (blocked-calls bottom tab): its pages, the call list, the
 * overflow menu, the row popups, the "+" dialogs, the black and white lists, the settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsScreenTest {

    /** Contacts provider over rows {id, name, has_phone_number, number}. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates sees whatever the running test
         * assigns. setUp resets it to empty.
         */
        static String[][] people = {};

        /**
         * Serves both contact rows and phone rows from people. Under /data/phones only rows with a
         * number are returned, and when selection args are given only the row whose id equals
         * args[0] is returned. For example, Zed {"3","Zed","0",null} is left out of every phone
         * query but appears in a contacts query with has_phone_number "0". Columns map as data1 =
         * number, display_name = name, _id = id.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor c = new MatrixCursor(new String[]{"data1", "display_name", "_id", "has_phone_number"});
            for (String[] p : people) {
                if (!phones || p[3] != null && (args == null || args[0].equals(p[0]))) c.addRow(new Object[]{p[3], p[1], p[0], p[2]});
            }
            return c;
        }

        /**
         * Only query matters to the tests; the other operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Room's query executor, one known thread the test can wait for. */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Writes calls into the database through the app's own recording path. Its primary field is
     * the executor that record and settle wait on.
     */
    private final CallScreeningHelper recorder = new CallScreeningHelper(ctx);
    private MainActivity activity;
    private MainTabsFragment tabs;

    @Before
    public void setUp() throws Exception {
        // Closing and clearing the database singleton makes each test's code open the database
        // again instead of reusing the previous test's connection.
        closeDb();
        // lifecycle 2.3 keeps the first test's Application in a static factory: its view models
        // would open that test's database.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Sending Room's disk work to IO lets settle wait on one known thread. Main-thread posts
        // go to the Robolectric main looper, so LiveData deliveries happen only when the test
        // idles that looper.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { IO.execute(r); }
            @Override public void postToMainThread(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
            @Override public boolean isMainThread() { return Looper.getMainLooper().isCurrentThread(); }
        });
        Contacts.people = new String[0][];
        // Registering under the contacts authority makes the app's contacts queries reach the
        // Contacts class.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    @After
    public void tearDown() throws Exception {
        // Pending work is drained first so that nothing queued runs after the delegate is removed
        // and the database is closed.
        settle();
        ArchTaskExecutor.getInstance().setDelegate(null);
        closeDb();
    }

    /**
     * At 360dp width, with native graphics so the text is really laid out, each tab title must fit
     * on one line without an ellipsis. Tab clicks and pager moves must also keep each other in
     * step, in both directions.
     */
    @Test
    @Config(qualifiers = "w360dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void threePagesFollowTabsAndSwipes() throws Exception {
        open();
        TabLayout tabLayout = tabs.tabLayout;
        assertEquals(3, tabLayout.getTabCount());
        for (String title : new String[]{"Call List", "White List", "Black List"}) {
            ArrayList<View> found = new ArrayList<>();
            tabLayout.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            android.text.Layout line = ((TextView) found.get(0)).getLayout();
            assertEquals(title, 1, line.getLineCount());
            assertEquals(title, 0, line.getEllipsisCount(0));
        }
        assertTrue(activity.findViewById(R.id.menu_button).isShown() && activity.findViewById(R.id.settings_button).isShown());
        assertEquals("Black List", tabLayout.getTabAt(2).getText());
        assertEquals(3, tabs.viewPager.getAdapter().getCount());
        tabLayout.getTabAt(2).view.performClick();
        // Settling lets the black list fragment reach the resumed state before it is checked.
        settle();
        assertEquals(2, tabs.viewPager.getCurrentItem());
        assertTrue(tabs.blackListFragment.isResumed());
        tabLayout.getTabAt(1).view.performClick();
        // No settle is needed here, because the pager's current item is already updated when the
        // click returns.
        assertEquals(1, tabs.viewPager.getCurrentItem());
        tabs.viewPager.setCurrentItem(2);
        assertEquals(2, tabLayout.getSelectedTabPosition());
        tabs.viewPager.setCurrentItem(0);
        assertEquals(0, tabLayout.getSelectedTabPosition());
    }

    /**
     * Four calls are recorded oldest first and shown newest first. That puts 111, the only number
     * in the contacts, in the last row, where it shows as Anna.
     */
    @Test
    public void callRowsShowNameDateColourAndIconNewestFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        Contacts.people = new String[][]{{"1", "Anna", "1", "111"}};
        record("111", BlockReason.ACCEPTED);
        record("222", BlockReason.NONE);
        record("333", BlockReason.OUTGOING_CALL);
        record("444", BlockReason.BLOCKED_BY_BLACKLIST);
        open();
        RecyclerView list = tabs.callListFragment.listView;
        assertEquals(asList("444", "333", "222", "Anna"), texts(list, R.id.nameText));
        // Both arrays follow row position: 444 is blacklisted, 333 outgoing, 222 has reason NONE
        // (icon 0 means the icon must be GONE), and Anna's call was accepted.
        int[] colours = {R.color.red, R.color.outgoing_call_color, R.color.gray, R.color.amoled_green};
        int[] icons = {R.drawable.ic_blocked, R.drawable.ic_outgoing_call, 0, R.drawable.ic_call_accepted};
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy 'at' h:mm a", Locale.getDefault());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(ctx.getColor(colours[i]), ((TextView) row.findViewById(R.id.nameText)).getCurrentTextColor());
            ImageView icon = row.findViewById(R.id.statusIcon);
            assertEquals(icons[i] == 0 ? View.GONE : View.VISIBLE, icon.getVisibility());
            if (icons[i] != 0) assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            ContactEntry call = (ContactEntry) tabs.callListFragment.callLogAdapter.entries.get(i);
            // The date is checked against the entry the adapter holds at the same position, using
            // this exact pattern in the default locale.
            assertEquals(format.format(call.dateCreate), text(row, R.id.dateText));
            // The number line shows only under a contact's name.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.numberText).getVisibility());
        }
        assertEquals("111", text(list.getChildAt(3), R.id.numberText));

        // Without the permission the contact's number shows ("show all" binds the rows again).
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_CONTACTS");
        // Denying the permission does not rebind visible rows by itself, so picking this menu item
        // is what makes the rows show the raw number.
        menu(R.id.showing_all_calls_item);
        assertEquals(asList("444", "333", "222", "111"), texts(list, R.id.nameText));
    }

    /**
     * One call per BlockReason is recorded with the reason's name as its number, so the shown
     * names reveal which reasons pass the filter.
     */
    @Test
    public void overflowMenuFiltersAndDeletesTheCallLog() throws Exception {
        for (BlockReason reason : BlockReason.values()) record(reason.name(), reason);
        int all = BlockReason.values().length;
        open();
        tabs.viewPager.setCurrentItem(2);
        // Filtering from the black list page also jumps back to page 0 and saves the choice in the
        // preferences.
        menu(R.id.filtering_calls_item);
        assertEquals(0, tabs.viewPager.getCurrentItem());
        assertTrue(prefs().getBoolean("need_show_only_blocked_calls", false));
        // Only the four blocked reasons remain. They appear in reverse of their recording order,
        // because later records are newer.
        assertEquals(asList("BLOCKED_BY_SCREEN_ON", "BLOCKED_BY_NOT_IN_FAVORITES", "BLOCKED_BY_NOT_IN_CONTACT",
                "BLOCKED_BY_BLACKLIST"), texts(tabs.callListFragment.listView, R.id.nameText));

        open(); // the next start keeps the filter
        assertEquals(4, tabs.callListFragment.listView.getAdapter().getItemCount());
        tabs.viewPager.setCurrentItem(1);
        menu(R.id.showing_all_calls_item);
        assertEquals(0, tabs.viewPager.getCurrentItem());
        assertFalse(prefs().getBoolean("need_show_only_blocked_calls", true));
        assertEquals(all, tabs.callListFragment.listView.getAdapter().getItemCount());

        // Negative is clicked first and keeps every call; positive then deletes them all. Both
        // times the dialog must refuse cancellation and close after the click.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            menu(R.id.delete_the_list_item);
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(ask).isCancelable());
            ask.getButton(button).performClick();
            settle();
            assertFalse(ask.isShowing());
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? all : 0, tabs.callListFragment.listView.getAdapter().getItemCount());
        }
    }

    /**
     * Each add is done twice to show that a repeated add still leaves one entry. Removing 333 from
     * the call log leaves 222 and 111, newest first.
     */
    @Test
    public void callRowPopupAddsToListsAndRemoves() throws Exception {
        for (String n : new String[]{"111", "222", "333"}) record(n, BlockReason.NONE);
        open();
        RecyclerView list = tabs.callListFragment.listView;
        for (int twice = 0; twice < 2; twice++) {
            rowPopup(list, R.id.nameText, "111", R.id.add_to_black_list);
            rowPopup(list, R.id.nameText, "222", R.id.add_to_white_list);
        }
        rowPopup(list, R.id.nameText, "333", R.id.remove_from_call_log);
        assertEquals(asList("222", "111"), texts(list, R.id.nameText));
        assertEquals(asList("222"), page(1));
        assertEquals(asList("111"), page(2));
    }

    @Test
    public void addButtonAddsNumbersByHandAndFromContacts() throws Exception {
        Contacts.people = new String[][]{{"1", "Anna", "1", "111"}, {"2", "Dan", "1", "555 010 7788"}, {"3", "Zed", "0", null}};
        open();
        // Saving with an empty field must add nothing to the black list.
        Dialog manual = choose(R.id.add_manually);
        manual.findViewById(R.id.add_btn_save).performClick();
        settle();
        assertEquals(0, page(2).size());
        for (int twice = 0; twice < 2; twice++) {
            // The dialog closes on save, so the second round has to open it again.
            if (twice == 1) manual = choose(R.id.add_manually);
            ((EditText) manual.findViewById(R.id.et_number)).setText(" 555 010 7711 ");
            manual.findViewById(R.id.add_btn_save).performClick();
            assertFalse(manual.isShowing());
            settle();
            // " 555 010 7711 " is stored as 5550107711, with the spaces removed, and saving it
            // twice keeps one entry.
            assertEquals(asList("5550107711"), page(2));
        }
        manual = choose(R.id.add_manually);
        ((EditText) manual.findViewById(R.id.et_number)).setText("666");
        manual.findViewById(R.id.cancel).performClick();
        assertFalse(manual.isShowing());

        Dialog picker = choose(R.id.add_from_contacts);
        RecyclerView list = picker.findViewById(R.id.contacts_list);
        // Zed has no phone number, so the picker leaves it out.
        assertEquals(asList("Anna", "Dan"), texts(list, R.id.name_text));
        assertEquals(asList("111", "555 010 7788"), texts(list, R.id.number_text));
        ((EditText) picker.findViewById(R.id.search_contacts)).setText("DA");
        settle();
        // The search "DA" matches Dan and not Anna, so the matching ignores case.
        assertEquals(asList("Dan"), texts(list, R.id.name_text));
        ((EditText) picker.findViewById(R.id.search_contacts)).setText("");
        settle();
        assertEquals(2, list.getChildCount());
        // Child 1 is Dan. Picking him closes the picker and stores his number with the spaces
        // removed.
        list.getChildAt(1).performClick();
        assertFalse(picker.isShowing());
        settle();
        assertEquals(asList("5550107711", "5550107788"), sorted(page(2)));
        // Picking Dan a second time must not add a duplicate entry.
        choose(R.id.add_from_contacts).<RecyclerView>findViewById(R.id.contacts_list).getChildAt(1).performClick();
        settle();
        assertEquals(asList("5550107711", "5550107788"), sorted(page(2)));

        // Dan calling is matched against the stored, normalised number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        prefs().edit().putBoolean("only_from_contact", true).commit();
        ScreeningService svc = Robolectric.buildService(ScreeningService.class).create().get();
        Call.Details details = mock(Call.Details.class);
        when(details.getCallDirection()).thenReturn(Call.Details.DIRECTION_INCOMING);
        when(details.getHandle()).thenReturn(Uri.fromParts("tel", "5550107788", null));
        svc.onScreenCall(details);
        ((ExecutorService) svc.filterRepository.primary).submit(() -> { }).get();
        assertTrue(((ShadowCallScreeningService) Shadow.extract(svc)).getLastRespondToCallInput().get().getCallResponse().getRejectCall());
        tabs.tabLayout.getTabAt(0).view.performClick();
        settle();
        ContactEntry call = (ContactEntry) tabs.callListFragment.callLogAdapter.entries.get(0);
        // The call is logged under the stored number and blocked because it is on the black list.
        assertEquals("5550107788 BLOCKED_BY_BLACKLIST", call.phoneNumber + " " + call.blockReason);
        picker = choose(R.id.add_from_contacts);
        picker.findViewById(R.id.close).performClick();
        assertFalse(picker.isShowing());

        // With no contacts, the picker shows its empty view and lists no rows.
        Contacts.people = new String[0][];
        picker = choose(R.id.add_from_contacts);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.empty_contacts).getVisibility());
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.contacts_list)).getChildCount());
    }

    @Test
    public void blackListTabShowsEntriesSwitchAndRowPopup() throws Exception {
        open();
        BlackListViewModel vm = tabs.callListFragment.blackListViewModel;
        // Entries are queued directly on the view model's executor with task mode 1. listTab's
        // first page call settles before any row is read.
        for (String n : new String[]{"111", "222", "333"}) vm.executor.execute(new EntityTask(vm, new CallLogEntry(n), 1));
        listTab(2, R.id.enable_filtering_by_black_list, "enable_filtering_by_black_list", true, R.string.move_to_white_list);
    }

    @Test
    public void whiteListTabShowsEntriesSwitchAndRowPopup() throws Exception {
        // Turning the white list filter off beforehand lets listTab check a switch that starts
        // unchecked.
        prefs().edit().putBoolean("enable_filtering_by_white_list", false).commit();
        open();
        WhiteListViewModel vm = tabs.callListFragment.contactsViewModel;
        for (String n : new String[]{"111", "222", "333"}) vm.executor.execute(new WhiteListTask(vm, new LabeledEntry(n), 1));
        listTab(1, R.id.enable_filtering_by_white_list, "enable_filtering_by_white_list", false, R.string.move_to_black_list);
    }

    /** A list page holding 111, 222, 333: its switch shows and saves key; 111 moves, 222 goes. */
    private void listTab(int page, int switchId, String key, boolean on, int moveTitle) throws Exception {
        assertEquals(asList("111", "222", "333"), sorted(page(page)));
        SwitchCompat toggle = activity.findViewById(switchId);
        assertEquals(on, toggle.isChecked());
        // The default passed to getBoolean is the opposite of the expected value, so the check
        // fails if the key was never written.
        assertEquals(on, prefs().getBoolean(key, !on));
        toggle.performClick();
        assertEquals(!on, prefs().getBoolean(key, on));
        RecyclerView list = page == 1 ? tabs.whiteListFragment.listView : tabs.blackListFragment.listView;
        // rowPopup returns the popup's first item title, and it must match the string for moving
        // the entry to the other list.
        assertEquals(ctx.getString(moveTitle), rowPopup(list, R.id.numberText, "111", R.id.move_to_other_list));
        rowPopup(list, R.id.numberText, "222", R.id.remove);
        assertEquals(asList("333"), page(page));
        // 3 - page turns 1 into 2 and 2 into 1, the other list, which is where 111 was moved.
        assertEquals(asList("111"), page(3 - page));
    }

    @Test
    public void settingsButtonOpensSettings() throws Exception {
        open();
        activity.findViewById(R.id.settings_button).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts MainActivity and shows the calls screen through its bottom tab. */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = activity.controller;
        // Idling here lets the activity's startup posts run before the bottom tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.blockedCallsTabButton).performClick();
        settle();
        assertTrue(tabs.isResumed());
    }

    /** Records a call as the screening service does. */
    private void record(String number, BlockReason reason) throws Exception {
        // This helper is used only to carry the reason, which goes in its primary field.
        CallScreeningHelper why = new CallScreeningHelper(2);
        why.primary = reason;
        recorder.submitTask(number, why, 5000, 0L);
        ((ExecutorService) recorder.primary).submit(() -> { }).get();
        Thread.sleep(5); // distinct creation times
    }

    /** Waits for the app's executors, then Room's, then runs the main looper; a few rounds. */
    private void settle() throws Exception {
        // Several rounds are needed because draining can start new work: a write finishing on one
        // executor can post to the main looper, and the observers there can submit more tasks.
        for (int round = 0; round < 4; round++) {
            List<Object> executors = new ArrayList<>(asList(recorder.primary));
            if (tabs != null) {
                CallListFragment c = tabs.callListFragment;
                for (Object m : new Object[]{tabs.repository, c.callLogViewModel, c.blackListViewModel, c.contactsViewModel,
                        tabs.blackListFragment.blackListViewModel, tabs.blackListFragment.viewModel,
                        tabs.whiteListFragment.whiteListViewModel, tabs.whiteListFragment.blockedViewModel}) {
                    // The repository exposes its executor as primary and the view models expose
                    // theirs as executor. Reflection reads whichever public field applies, and
                    // null models are skipped.
                    if (m != null) executors.add(m.getClass().getField(m == tabs.repository ? "primary" : "executor").get(m));
                }
            }
            executors.add(IO);
            // Each get blocks until an empty task has run on that executor.
            for (Object e : executors) ((ExecutorService) e).submit(() -> { }).get();
            // Idling for 100ms of looper time also runs short delayed posts, not only those
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Moves to the white (1) or black (2) list page and returns the numbers it shows. */
    private List<String> page(int index) throws Exception {
        // The tab click selects the page, and settling lets its list bind the current data before
        // the rows are read.
        tabs.tabLayout.getTabAt(index).view.performClick();
        settle();
        return texts(index == 1 ? tabs.whiteListFragment.listView : tabs.blackListFragment.listView, R.id.numberText);
    }

    /** Picks an item of the overflow popup. */
    private void menu(int itemId) throws Exception {
        activity.findViewById(R.id.menu_button).performClick();
        pick(itemId);
    }

    /** Clicks the row whose textId view shows text and picks itemId; returns the popup's first title. */
    private String rowPopup(RecyclerView list, int textId, String text, int itemId) throws Exception {
        // Only rows currently attached to the RecyclerView are searched, so a row scrolled out of
        // view counts as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), textId).equals(text)) {
                list.getChildAt(i).performClick();
                return pick(itemId);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private String pick(int itemId) throws Exception {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow exposes the popup's click listener, so the item is picked by calling that
        // listener with the menu item rather than by clicking a view.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        settle();
        return popup.getMenu().getItem(0).getTitle().toString();
    }

    /** Clicks "+" and an option of its chooser; returns the dialog that opens. */
    private Dialog choose(int optionId) throws Exception {
        activity.findViewById(R.id.add_call_button).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(optionId).performClick();
        settle();
        assertFalse(chooser.isShowing());
        // The chooser must be closed and a different dialog showing; that dialog is the one
        // returned.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), id));
        return texts;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place by natural order and returns the same list. It is used where row order is
        // not part of the check.
        list.sort(null);
        return list;
    }

    private SharedPreferences prefs() {
        // The same "settings" file, in the same private mode, that AppPreferences opens.
        return ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static void closeDb() {
        // Closing before clearing releases the connection, so the next test's code starts from a
        // null instance.
        if (CallLogDatabase.instance != null) CallLogDatabase.instance.close();
        CallLogDatabase.instance = null;
    }
}
