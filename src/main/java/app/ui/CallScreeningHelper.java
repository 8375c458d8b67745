/*
 * Multipurpose holder whose untyped primary and secondary fields mean different things depending
 * on how the instance was built. Each method casts those fields to the types it needs, so a method
 * fails with a ClassCastException on an instance built for another use. The Context constructor
 * serves submitTask, mode 4 serves resolveContactName, mode 2 serves isAccepted, and instances
 * from the no-argument constructor, filled in by callers with an activity and a fragment, serve
 * onComplete.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.MyApplication;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.AdCompletionCallback;
import cache.ContactCache;
import calllog.BlockReason;
import core.ScreeningTask;
import kotlin.jvm.internal.Intrinsics;
import platform.NotificationChannels;

public final class CallScreeningHelper implements AdCompletionCallback {
    public Object secondary;
    public Object primary;

    public CallScreeningHelper() {
    }

    public CallScreeningHelper(Context context) {
        // One worker thread runs the submitted screening tasks one at a time, in the order they
        // arrive.
        this.primary = Executors.newSingleThreadExecutor();
        this.secondary = context;
    }

    /**
     * Mode 2 starts the reason at BlockReason.NONE. Mode 4 builds an empty contact-name cache
     * paired with a k_2. Every other mode opens the private ADS_PREFS preferences and keeps one
     * editor for them.
     */
    public CallScreeningHelper(int mode) {
        if (mode != 2) {
            if (mode == 4) {
                this.secondary = new ContactCache(28);
                this.primary = new androidx.work.k_2(17);
                return;
            }
            SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            this.primary = sharedPreferences;
            this.secondary = sharedPreferences.edit();
        } else {
            this.primary = BlockReason.NONE;
        }
    }

    /**
     * Queues a ScreeningTask on the single-thread executor. Any exception from the submission is
     * caught and dropped, for example a rejection after shutdown or a cast failure on an instance
     * not built with a Context, so the caller gets no signal.
     */
    public final void submitTask(String number, CallScreeningHelper reasonHolder, int maxCount, long elapsedMs) {
        try {
            ((ExecutorService) primary).execute(new ScreeningTask(this, maxCount, number, reasonHolder, elapsedMs));
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the normalized number in the cache. On a miss, on API 26 and above, and only while
     * the cache is empty, it loads every phone row from the contacts provider and catches the
     * match during that pass. Otherwise it returns the raw input. Example: "+1 555-0100"
     * normalizes to "+15550100", and a contact row that normalizes the same yields its display
     * name.
     */
    public final String resolveContactName(ContentResolver contentResolver, String normalizeNumber) {
        Cursor cursor;
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        String normalized = PhoneNumberUtils.normalizeNumber(normalizeNumber);
        ContactCache cache = (ContactCache) this.secondary;
        Intrinsics.checkNotNullExpressionValue(normalized, "normalizeNumber");
        String name = (String) ((HashMap) cache.entries).get(normalized);
        // Below API 26 only existing cache entries are used, and the provider is never queried.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean cacheEmpty = true;
            if (name == null) {
                HashMap hashMap = (HashMap) ((ContactCache) this.secondary).entries;
                if (!hashMap.isEmpty()) {
                    cacheEmpty = false;
                }
                // The contact list is loaded only while the cache is still empty
                if (cacheEmpty) {
                    cursor = NotificationChannels.query(contentResolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", "display_name"});
                    if (cursor != null) {
                        // Every row is cached, not just the match, so later lookups need no query.
                        // For a duplicate number, both the cache and name keep the last row read.
                        while (cursor.moveToNext()) {
                            String phone = cursor.getString(0);
                            String displayName = cursor.getString(1);
                            String contactNumber = PhoneNumberUtils.normalizeNumber(phone);
                            ContactCache contactCache = (ContactCache) this.secondary;
                            Intrinsics.checkNotNullExpressionValue(contactNumber, "normalizeNumber2");
                            HashMap hashMap2 = (HashMap) contactCache.entries;
                            hashMap2.put(contactNumber, displayName);
                            if (Intrinsics.areEqual(normalized, contactNumber)) {
                                name = displayName;
                            }
                        }
                        cursor.close();
                    }
                }
            }
        }
        return name == null ? normalizeNumber : name;
    }

    /**
     * True for either accepted reason; any other BlockReason, including the initial NONE, counts
     * as not accepted.
     */
    public final boolean isAccepted() {
        Object obj = this.primary;
        return ((BlockReason) obj) == BlockReason.ACCEPTED ||
                ((BlockReason) obj) == BlockReason.ACCEPTED_BY_WHITELIST;
    }

    /**
     * Runs when the ad step finishes. A fragment that is already visible is left as is; otherwise
     * it replaces whatever the container with the given id holds in the activity stored in
     * primary.
     */
    @Override
    public final void onComplete() {
        if (((Fragment) this.secondary).isVisible()) {
            return;
        }
        FragmentManager fragmentManager = ((MainActivity) this.primary).getSupportFragmentManager();
        // commit() only schedules the transaction, so the fragment appears on a later pass of the
        // main thread and not before this method returns.
        fragmentManager.beginTransaction().replace(2131362121, ((Fragment) this.secondary), null)
                .setReorderingAllowed(true).commit();
    }
}
