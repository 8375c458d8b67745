/*
 * Drives the call-screening data paths against a real Room database in the Robolectric application
 * context. Each test seeds rows through DAOs on a short-lived background thread, then starts
 * MainActivity or builds a helper. It queues the task under test on the executor that task's owner
 * holds, and calls settle so that executor, the single Room thread and the main looper have all
 * drained before LiveData values are read. setUp and tearDown both close the database singleton
 * and delete its file, so no test sees another's rows. The ArchTaskExecutor delegate is installed
 * before any LiveData is observed and removed afterwards.
 */
package com.simple.quasavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.EntityInsertionAdapter;

import app.calllog.viewmodel.BlackListViewModel;
import app.calllog.viewmodel.CallLogViewModel;
import app.calllog.viewmodel.EntityTask;
import app.calllog.viewmodel.WhiteListTask;
import app.calllog.viewmodel.WhiteListViewModel;
import app.ui.CallScreeningHelper;
import app.ui.DismissExecutorListener;
import calllog.BlockReason;
import calllog.CallLogEntry;
import calllog.ContactEntry;
import calllog.LabeledEntry;
import helpers.ListLoadTask;
import tasks.DispatchRunnable;

import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.database.CallLogDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data layer's jobs through the app's own tasks and view models: recording a screened call,
 * loading the lists for screening, adding to and removing from the black and white lists, and
 * removing one or all call-log entries. Room's background work runs on one thread here, so a test
 * can wait for it before reading the LiveData the fragments observe.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * A single thread for architecture-component disk work, so settle can wait for it by
     * submitting an empty task and blocking until it runs; tearDown stops it.
     */
    private final ExecutorService roomIo = Executors.newSingleThreadExecutor();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before anything opens the database, so a file left by an earlier test class is gone
        // before Room creates a fresh one.
        resetDatabase();
        // Sends disk work to roomIo and main-thread posts to the Robolectric main looper, which
        // only runs when a test idles it. The test can then await every hop between a write and
        // the LiveData update. It must be in place before the first observe call.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            private final Handler main = new Handler(Looper.getMainLooper());

            @Override
            public void executeOnDiskIO(Runnable runnable) {
                roomIo.execute(runnable);
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                main.post(runnable);
            }

            @Override
            public boolean isMainThread() {
                // Compares threads directly, so work running on roomIo is reported as off the main
                // thread.
                return Looper.getMainLooper().getThread() == Thread.currentThread();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Drains pending writes first, so no task is still using the database while it is closed
        // and its file deleted.
        settle();
        resetDatabase();
        // Passing null returns ArchTaskExecutor to its default executor for later test classes.
        ArchTaskExecutor.getInstance().setDelegate(null);
        roomIo.shutdownNow();
    }

    @Test
    public void screenedCallIsRecordedAndLogKeepsNewestRows() throws Exception {
        // The dates order the rows: the call log lists newest first, so "300" (2000 ms) comes
        // before "200" (1000 ms).
        seedCall("200", 1000L);
        seedCall("300", 2000L);
        CallLogViewModel callLog = new ViewModelProvider(startMain()).get(CallLogViewModel.class);
        observe(callLog.callLogs);
        CallScreeningHelper helper = new CallScreeningHelper(context);
        CallScreeningHelper reasonHolder = new CallScreeningHelper(2);
        // The second helper is used only to carry the block reason in its primary field, which the
        // submitted call is expected to store.
        reasonHolder.primary = BlockReason.BLOCKED_BY_BLACKLIST;

        long before = System.currentTimeMillis();
        // The 42 comes back as executionTimeInMs below; dateCreate must fall between the before
        // and after readings taken around the submit and settle.
        helper.submitTask("+15550001", reasonHolder, 2, 42L);
        // helper.primary is the helper's own executor; settling it, then Room, then the looper
        // makes the insert visible in callLogs.
        settle((ExecutorService) helper.primary);
        long after = System.currentTimeMillis();

        List<ContactEntry> rows = (List<ContactEntry>) callLog.callLogs.getValue();
        // Two seeded rows plus the new call, yet only two come back: the new call first and "300"
        // second, so "200", the oldest, is no longer listed.
        assertEquals("the oldest row is trimmed", 2, rows.size());
        ContactEntry call = rows.get(0);
        assertEquals("+15550001", call.phoneNumber);
        assertEquals(BlockReason.BLOCKED_BY_BLACKLIST, call.blockReason);
        assertEquals(Long.valueOf(42L), call.executionTimeInMs);
        assertTrue(call.dateCreate.getTime() >= before && call.dateCreate.getTime() <= after);
        assertEquals("300", rows.get(1).phoneNumber);
    }

    @Test
    public void listLoadTaskLoadsBlackListInMode0AndWhiteListInMode1() throws Exception {
        seedBlack("100", 1000L);
        seedBlack("101", 2000L);
        seedWhite("200", 1000L);
        CallScreeningHelper helper = new CallScreeningHelper(context);
        ExecutorService executor = (ExecutorService) helper.primary;

        // Blocking on the Future gives the loaded list directly, without settle. Mode 0 yields
        // CallLogEntry rows with "101" (2000 ms) ahead of "100" (1000 ms).
        List<?> black = (List<?>) executor.submit(new ListLoadTask(helper, 0)).get();
        List<?> white = (List<?>) executor.submit(new ListLoadTask(helper, 1)).get();

        assertTrue(black.get(0) instanceof CallLogEntry);
        assertEquals(Arrays.asList("101", "100"), numbers(black));
        assertTrue(white.get(0) instanceof LabeledEntry);
        assertEquals(Arrays.asList("200"), numbers(white));
    }

    @Test
    public void addingToOneListDropsTheNumberFromTheOther() throws Exception {
        seedBlack("100", 1000L);
        seedWhite("200", 1000L);
        MainActivity activity = startMain();
        BlackListViewModel blackVm = new ViewModelProvider(activity).get(BlackListViewModel.class);
        WhiteListViewModel whiteVm = new ViewModelProvider(activity).get(WhiteListViewModel.class);
        observe(blackVm.blackList);
        observe(whiteVm.whiteList);

        // EntityTask with 1 adds the number; the new row is the newest, so "555" leads the black
        // list.
        blackVm.executor.execute(new EntityTask(blackVm, new CallLogEntry("555"), 1));
        settle(blackVm.executor);
        assertLists(blackVm, whiteVm, Arrays.asList("555", "100"), Arrays.asList("200"));

        // Adding "555" to the white list also drops it from the black list, so both LiveData
        // values change from one task.
        whiteVm.executor.execute(new WhiteListTask(whiteVm, new LabeledEntry("555"), 1));
        settle(whiteVm.executor);
        assertLists(blackVm, whiteVm, Arrays.asList("100"), Arrays.asList("555", "200"));

        // Adding it back to the black list moves it again, which shows the drop happens in both
        // directions.
        blackVm.executor.execute(new EntityTask(blackVm, new CallLogEntry("555"), 1));
        settle(blackVm.executor);
        assertLists(blackVm, whiteVm, Arrays.asList("555", "100"), Arrays.asList("200"));

        // A number already on the list is not stored twice.
        blackVm.executor.execute(new EntityTask(blackVm, new CallLogEntry("555"), 1));
        whiteVm.executor.execute(new WhiteListTask(whiteVm, new LabeledEntry("200"), 1));
        // Each executor is settled on its own, and each call also drains roomIo and the looper, so
        // both lists are current before the check.
        settle(blackVm.executor);
        settle(whiteVm.executor);
        assertLists(blackVm, whiteVm, Arrays.asList("555", "100"), Arrays.asList("200"));
    }

    @Test
    public void removingDeletesTheRowByIdAndMoveIsRemovePlusAdd() throws Exception {
        seedBlack("100", 1000L);
        seedBlack("101", 2000L);
        seedWhite("200", 1000L);
        seedWhite("201", 2000L);
        MainActivity activity = startMain();
        BlackListViewModel blackVm = new ViewModelProvider(activity).get(BlackListViewModel.class);
        WhiteListViewModel whiteVm = new ViewModelProvider(activity).get(WhiteListViewModel.class);
        observe(blackVm.blackList);
        observe(whiteVm.whiteList);

        // An entry with the same number but no stored id matches no row.
        blackVm.executor.execute(new EntityTask(blackVm, new CallLogEntry("101"), 0));
        // The list was read before any queued task ran, so get(0) is "101", the newest row,
        // carrying its stored id; EntityTask with 0 deletes that row.
        blackVm.executor.execute(new EntityTask(blackVm, ((List<CallLogEntry>) blackVm.blackList.getValue()).get(0), 0));
        // The white list is newest first, so get(1) is "200"; only "201" remains.
        whiteVm.executor.execute(new WhiteListTask(whiteVm, ((List<LabeledEntry>) whiteVm.whiteList.getValue()).get(1), 0));
        // Expected: black [100] because the id-less "101" removed nothing and the real "101" row
        // was deleted; white [201].
        settle(blackVm.executor, whiteVm.executor);
        assertLists(blackVm, whiteVm, Arrays.asList("100"), Arrays.asList("201"));

        // Moving "100" to the white list, as the black list's popup does.
        CallLogEntry moved = ((List<CallLogEntry>) blackVm.blackList.getValue()).get(0);
        // The entry read from LiveData carries its id, so this removal matches the row; the add
        // then creates a fresh white-list row, which sorts ahead of "201".
        blackVm.executor.execute(new EntityTask(blackVm, moved, 0));
        whiteVm.executor.execute(new WhiteListTask(whiteVm, new LabeledEntry(moved.phoneNumber), 1));
        settle(blackVm.executor, whiteVm.executor);
        assertLists(blackVm, whiteVm, Arrays.asList(), Arrays.asList("100", "201"));
    }

    @Test
    public void dispatchRunnableMode10RemovesOneCallLogEntry() throws Exception {
        seedCall("200", 1000L);
        seedCall("300", 2000L);
        CallLogViewModel callLog = new ViewModelProvider(startMain()).get(CallLogViewModel.class);
        observe(callLog.callLogs);
        // Index 1 is the older row, "200", because the list is newest first; after removal only
        // "300" is left.
        ContactEntry older = ((List<ContactEntry>) callLog.callLogs.getValue()).get(1);

        callLog.executor.execute(new DispatchRunnable(10, callLog, older));
        settle(callLog.executor);

        List<ContactEntry> rows = (List<ContactEntry>) callLog.callLogs.getValue();
        assertEquals(1, rows.size());
        assertEquals("300", rows.get(0).phoneNumber);
    }

    @Test
    public void confirmingTheClearDialogEmptiesTheCallLogAndDismisses() throws Exception {
        seedCall("200", 1000L);
        seedCall("300", 2000L);
        MainActivity activity = startMain();
        CallLogViewModel callLog = new ViewModelProvider(activity).get(CallLogViewModel.class);
        observe(callLog.callLogs);
        assertEquals(2, ((List<?>) callLog.callLogs.getValue()).size());
        // The listener's work runs on activity.contactStore.primary, which is settled below before
        // the log is checked.
        DismissExecutorListener listener = new DismissExecutorListener(0, 0, activity);
        AlertDialog dialog = new AlertDialog.Builder(activity).setPositiveButton(R.string.yes, listener).create();
        // The dialog must be showing, so the assertion after the click proves the listener
        // dismissed it.
        dialog.show();

        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        settle((ExecutorService) activity.contactStore.primary);

        assertFalse(dialog.isShowing());
        assertTrue(((List<?>) callLog.callLogs.getValue()).isEmpty());
    }

    private MainActivity startMain() throws Exception {
        // setup() drives the activity through create, start and resume; settle then lets the view
        // models' first queries finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    private void observe(LiveData liveData) throws Exception {
        // A no-op forever observer makes the LiveData active, so Room runs its query and getValue
        // returns rows; without an observer the value would stay unset.
        liveData.observeForever(value -> { });
        settle();
    }

    /** Runs the given executors, Room's thread and the main looper until the writes reach LiveData. */
    private void settle(ExecutorService... executors) throws Exception {
        // Several passes, because each stage can hand work to the next: a task's write invalidates
        // Room, the refreshed query runs on roomIo, and its result is posted to the main looper.
        for (int round = 0; round < 4; round++) {
            for (ExecutorService executor : executors) {
                // Waiting on an empty task returns once the work queued ahead of it on a
                // single-thread executor has run.
                executor.submit(() -> { }).get();
            }
            roomIo.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Room rejects queries on the main thread by default, and the test runs on Robolectric's main
     * thread, so seeding happens on a fresh thread that the test waits for.
     */
    private void inBackground(Runnable work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(work).get();
        executor.shutdown();
    }

    private void seedBlack(String number, long date) throws Exception {
        CallLogDatabase db = CallLogDatabase.getInstance(context);
        // Inserts through the DAO's insertion adapter field inside a transaction; the date passed
        // in sets where the row sorts.
        inBackground(() -> db.runInTransaction(() -> ((EntityInsertionAdapter) db.getBlackListDao().items).insert(new CallLogEntry(new Date(date), 0, number))));
    }

    private void seedWhite(String number, long date) throws Exception {
        CallLogDatabase db = CallLogDatabase.getInstance(context);
        inBackground(() -> db.runInTransaction(() -> ((EntityInsertionAdapter) db.getWhiteListDao().items).insert(new LabeledEntry(new Date(date), 0, number))));
    }

    private void seedCall(String number, long date) throws Exception {
        ContactEntry entry = new ContactEntry();
        entry.phoneNumber = number;
        // Seeded calls are ACCEPTED with a 1 ms execution time, so they differ from the call the
        // screening test records.
        entry.blockReason = BlockReason.ACCEPTED;
        entry.dateCreate = new Date(date);
        entry.executionTimeInMs = 1L;
        inBackground(() -> CallLogDatabase.getInstance(context).getCallLogDao().insert(entry));
    }

    private static void assertLists(BlackListViewModel blackVm, WhiteListViewModel whiteVm, List<String> black, List<String> white) {
        assertEquals(black, numbers(blackVm.blackList.getValue()));
        assertEquals(white, numbers(whiteVm.whiteList.getValue()));
    }

    private static List<String> numbers(Object entries) {
        List<String> numbers = new ArrayList<>();
        for (Object entry : (List<?>) entries) {
            // Every entry that is not a CallLogEntry is cast to LabeledEntry, so a list of any
            // other type throws ClassCastException here.
            numbers.add(entry instanceof CallLogEntry ? ((CallLogEntry) entry).phoneNumber : ((LabeledEntry) entry).number);
        }
        return numbers;
    }

    private void resetDatabase() {
        // Closing before clearing the static releases the open connection before the file is
        // deleted; the null forces getInstance to build a new database.
        if (CallLogDatabase.instance != null) {
            CallLogDatabase.instance.close();
            CallLogDatabase.instance = null;
        }
        context.deleteDatabase("call_log");
    }
}
