/*
 * Zero-argument function whose mode selects its work, and the context passed in must match that
 * mode because each branch casts it. Mode 0 rebuilds the contact-name cache of a MainActivity's
 * sharedState helper from the contacts provider and returns null. Any other mode returns a new
 * AppPreferences for a ScreeningService.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.Services.ScreeningService;

import java.util.HashMap;

import cache.ContactCache;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import platform.NotificationChannels;
import settings.AppPreferences;

public final class ContactsLoaderFunction implements Function0 {
    public final int mode;
    public final ContextWrapper context;

    public ContactsLoaderFunction(ContextWrapper context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) context;

                CallScreeningHelper helper = activity.sharedState;
                ContentResolver contentResolver = activity.getContentResolver();
                Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
                ((HashMap) ((ContactCache) helper.secondary).entries).clear();
                Cursor cursor = null;
                // Below API 26 no query runs, so the cache stays empty after the clear.
                if (Build.VERSION.SDK_INT >= 26) {
                    cursor = NotificationChannels.query(contentResolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", "display_name"});
                }
                if (cursor != null) {
                    // Rows whose numbers normalize to the same string overwrite each other, so the
                    // last name read wins.
                    while (cursor.moveToNext()) {
                        String phone = cursor.getString(0);
                        String displayName = cursor.getString(1);
                        String normalized = PhoneNumberUtils.normalizeNumber(phone);
                        ContactCache cache = (ContactCache) helper.secondary;
                        Intrinsics.checkNotNullExpressionValue(normalized, "normalizeNumber2");
                        ((HashMap) cache.entries).put(normalized, displayName);
                    }
                    cursor.close();
                }
                return null;
            default:
                // The result is returned as a plain Object, so the caller has to cast it.
                return new AppPreferences(((ScreeningService) this.context));
        }

    }
}
