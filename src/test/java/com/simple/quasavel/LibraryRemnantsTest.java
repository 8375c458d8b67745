/*
 * Builds helper objects by hand, the way outside code would, and checks what they return or
 * record. It covers supplier and toString helpers, a WorkManager charging-constraint tracker
 * driven by battery broadcasts, a handler-backed executor, a continuation bridge, the data-binding
 * mapper, a line-height text view, a comma joiner, media and content-info builders, and message
 * handlers. Several tests assign fields directly instead of going through constructors, so the
 * checks depend on those fields' roles. Tests share only the Robolectric Application. The charging
 * test clears the Trackers singleton before and after itself, so another test's trackers cannot
 * leak in.
 */
package com.simple.quasavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.media.ApplicationMediaCapabilities;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.View;

import androidx.work.Constraints;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.locking.FailingMessageHandler;
import app.locking.SynchronizedMessageHandler;
import app.util.InstanceSupplier;
import app.util.MemoizedSupplier;
import app.util.PresentOptional;
import app.util.ReleasingMemoizedSupplier;
import app.util.ToStringHelper;
import app.widget.text.LineHeightTextView;
import bindings.FragmentCallLogBinding;
import bindings.FragmentItemBinding;
import common.ToStringEntry;
import compat.MediaCompat;
import consent.ConsentResult;
import consent.ConsentSettings;
import consent.ConsentStringBuilder;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import os.compat.ContinuationOutcomeReceiver;
import os.compat.ExecutorWrapper;
import os.compat.SdkVersions;
import sync.LockedState;
import work.constraints.WorkConstraintsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Library copies that nothing in the app calls, used as a library caller would use them.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRemnantsTest {
    /**
     * One Application for every test; the charging test registers receivers on it and checks them
     * through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void suppliersOptionalAndToStringHelper() {
        InstanceSupplier instance = new InstanceSupplier("a");
        assertEquals("a", instance.get());
        assertEquals("Suppliers.ofInstance(a)", instance.toString());

        AtomicInteger calls = new AtomicInteger();
        // Each delegate call increments calls, so an unchanged count after two gets proves the
        // value was memoized.
        MemoizedSupplier memo = new MemoizedSupplier(() -> "v" + calls.incrementAndGet());
        assertEquals("v1", memo.get());
        assertEquals("v1", memo.get());
        assertEquals(1, calls.get());
        assertEquals("Suppliers.memoize(<supplier that returned v1>)", memo.toString());

        ReleasingMemoizedSupplier releasing = new ReleasingMemoizedSupplier();
        // The delegate is set as a field and shares the same counter, which already stands at 1,
        // so its first value is "r2".
        releasing.delegate = () -> "r" + calls.incrementAndGet();
        assertEquals("r2", releasing.get());
        // The first get clears the delegate; later gets return the cached "r2" without calling it
        // again.
        assertNull(releasing.delegate);
        assertEquals("r2", releasing.get());

        // Equality goes by the held value, so two separately built instances holding 5 are equal.
        assertEquals(new PresentOptional(5), new PresentOptional(5));
        assertNotEquals(new PresentOptional(5), new PresentOptional(6));
        assertEquals("Optional.of(5)", new PresentOptional(5).toString());

        ToStringHelper helper = new ToStringHelper("Name");
        // With no entries the helper prints only the name and empty braces.
        assertEquals("Name{}", helper.toString());
        ToStringEntry entry = new ToStringEntry();
        entry.name = "a";
        entry.value = new int[]{1, 2};
        // Appending takes both steps: linking the entry after the current tail, then moving tail
        // so any further entry goes after it.
        helper.tail.next = entry;
        helper.tail = entry;
        // The int array prints as its elements, "[1, 2]", not as an array reference.
        assertEquals("Name{a=[1, 2]}", helper.toString());
    }

    @Test
    public void chargingConstraintIsMetWhileChargingAndResetStopsTracking() {
        // Trackers is process-wide; clearing it makes the tracker build fresh trackers that see
        // this test's broadcasts.
        Trackers.setInstance(null);
        // Sticky, so the battery receiver registered later gets the charging status as soon as it
        // registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        List<String> reports = new ArrayList<>();
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(app,
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), new WorkConstraintsCallback() {
                    @Override public void onAllConstraintsMet(List<String> ids) { reports.add("met " + ids); }
                    @Override public void onAllConstraintsNotMet(List<String> ids) { reports.add("not met " + ids); }
                });
        WorkSpec spec = new WorkSpec("id1", "W");
        spec.constraints = new Constraints.Builder().setRequiresCharging(true).build();

        // Replacing the tracked specs starts the charging tracker; idling the main looper delivers
        // the first state.
        tracker.replaceAll(Collections.singletonList(spec));
        shadowOf(Looper.getMainLooper()).idle();
        // While charging, isConstrained reports true for id1 and the last report is "met".
        assertTrue(tracker.isConstrained("id1"));
        assertEquals("met [id1]", reports.get(reports.size() - 1));

        // A discharging broadcast flips the state: isConstrained goes false and a "not met" report
        // follows.
        app.sendBroadcast(new Intent(BatteryManager.ACTION_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.isConstrained("id1"));
        assertEquals("not met [id1]", reports.get(reports.size() - 1));

        assertTrue(listensForCharging());
        // reset unregisters the battery receiver, which listensForCharging detects through the
        // application shadow.
        tracker.reset();
        assertFalse(listensForCharging());
        Trackers.setInstance(null);
    }

    @Test
    public void executorWrapperContinuationReceiverAndSdkVersions() throws Exception {
        HandlerThread thread = new HandlerThread("wrapper");
        thread.start();
        // Runnables go to the handler's looper, so they run on the started HandlerThread.
        ExecutorWrapper executor = new ExecutorWrapper(new Handler(thread.getLooper()));
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(() -> {
            ranOn.set(Thread.currentThread());
            done.countDown();
        });
        // The timeout makes a lost post fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertSame(thread, ranOn.get());
        thread.quit();
        // After quit, the handler can no longer post, and the wrapper reports that as
        // RejectedExecutionException.
        assertThrows(RejectedExecutionException.class, () -> executor.execute(() -> { }));

        List<Object> resumed = new ArrayList<>();
        Continuation<Object> continuation = new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { resumed.add(result); }
        };
        ContinuationOutcomeReceiver first = new ContinuationOutcomeReceiver(continuation);
        first.onResult("x");
        first.onError(new Exception());
        // Only the first outcome resumes the continuation; the later onError and onResult are
        // ignored, so one "x" is recorded.
        first.onResult("y");
        assertEquals(Collections.singletonList("x"), resumed);
        assertEquals("ContinuationOutcomeReceiver(outcomeReceived = true)", first.toString());
        Exception error = new Exception();
        ContinuationOutcomeReceiver failing = new ContinuationOutcomeReceiver(continuation);
        // A receiver resumed with an error passes a Result.Failure wrapping the same exception;
        // its later onResult is ignored, leaving two entries.
        failing.onError(error);
        failing.onResult("z");
        assertEquals(2, resumed.size());
        assertSame(error, ((Result.Failure) resumed.get(1)).exception);

        // Holds when Robolectric runs the test at an SDK level of S or above.
        assertTrue(SdkVersions.isAtLeastS());
    }

    @Test
    public void dataBinderMapperBindsTaggedLayoutsAndRefusesUntaggedViews() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        LayoutInflater inflater = LayoutInflater.from(app);
        View callLog = inflater.inflate(R.layout.fragment_call_log, null);
        // The mapper binds only a root whose tag names the same layout with suffix "_0"; the
        // untagged and mismatched cases below show the two failures.
        callLog.setTag("layout/fragment_call_log_0");
        FragmentCallLogBinding logBinding = (FragmentCallLogBinding) mapper.getDataBinder(null, callLog, R.layout.fragment_call_log);
        assertSame(callLog, logBinding.getRoot());
        View row = inflater.inflate(R.layout.fragment_item, null);
        row.setTag("layout/fragment_item_0");
        FragmentItemBinding rowBinding = (FragmentItemBinding) mapper.getDataBinder(null, row, R.layout.fragment_item);
        // Row bindings expose child views found by id from the same inflated root.
        assertSame(row.findViewById(R.id.nameText), rowBinding.nameText);

        View untagged = inflater.inflate(R.layout.fragment_item, null);
        // With no tag the mapper throws a RuntimeException; a tag for a different layout than the
        // id asked for gives IllegalArgumentException.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, untagged, R.layout.fragment_item));
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, row, R.layout.fragment_call_log));
    }

    @Test
    public void lineHeightConsentJoinerAndMediaBuilders() {
        // Material ships test styles whose lineHeight is 200px: one direct, one through a theme attribute.
        LineHeightTextView text = new LineHeightTextView(app, null, 0);
        text.setTextAppearance(app, com.google.android.material.R.style.TestStyleWithLineHeight);
        assertEquals(200, text.getLineHeight());
        // The theme has to be set before the second view is built, so its text appearance can
        // resolve line height through the theme attribute.
        app.setTheme(com.google.android.material.R.style.TestThemeWithLineHeight);
        LineHeightTextView themed = new LineHeightTextView(app, null, 0);
        themed.setTextAppearance(app, com.google.android.material.R.style.TestStyleWithThemeLineHeightAttribute);
        assertEquals(200, themed.getLineHeight());

        ConsentStringBuilder joiner = new ConsentStringBuilder();
        // Fields are set by hand. first makes the first value go in without a separator, and every
        // later value is preceded by ", ".
        joiner.first = true;
        joiner.text = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            joiner.onValue(null, i);
        }
        assertEquals("1, 2, 3", joiner.text.toString());
        joiner.settings = new ConsentSettings(true, new consentform.ConsentParameters());
        // The result copies the joined text and keeps the same settings reference.
        ConsentResult result = new ConsentResult(joiner);
        assertEquals("1, 2, 3", result.text);
        assertSame(joiner.settings, result.settings);

        ApplicationMediaCapabilities caps = MediaCompat.addHdr10(MediaCompat.addHevcMimeType(
                MediaCompat.newMediaCapabilitiesBuilder())).build();
        assertTrue(caps.isVideoMimeTypeSupported("video/hevc"));
        assertTrue(caps.isHdrTypeSupported("android.media.feature.hdr.hdr10"));
        assertFalse(caps.isHdrTypeSupported("android.media.feature.hdr.hlg"));
        ContentInfo.Builder content = MediaCompat.newContentInfoBuilder(
                ClipData.newPlainText("l", "t"), ContentInfo.SOURCE_CLIPBOARD);
        Uri link = Uri.parse("https://example.com");
        Bundle extras = new Bundle();
        // Each setter writes into the builder, and the built ContentInfo returns the same flags,
        // link and extras objects.
        MediaCompat.setFlags(content, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        MediaCompat.setLinkUri(content, link);
        MediaCompat.setExtras(content, extras);
        ContentInfo info = content.build();
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertSame(link, info.getLinkUri());
        assertSame(extras, info.getExtras());
    }

    @Test
    public void lockingHandlersPassOnTheCodesTheyDoNotTake() {
        // Returning false tells the Handler the message was not taken, so it falls through to the
        // Handler's own handling.
        assertFalse(new FailingMessageHandler().handleMessage(Message.obtain(null, 2)));
        assertFalse(new SynchronizedMessageHandler(new LockedState()).handleMessage(Message.obtain(null, 1)));
    }

    private boolean listensForCharging() {
        // Scans every receiver registered on the application for one whose filter includes the
        // discharging action.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(BatteryManager.ACTION_DISCHARGING)) {
                return true;
            }
        }
        return false;
    }
}
