/*
 * Wraps two platform calls: a ContentResolver query that takes no query-arguments Bundle and no
 * cancellation signal, and the creation of a notification channel with a fixed id and name at
 * default importance.
 */
package platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

/**
 * Calls added in API 26, kept apart so callers check the SDK level first.
 */
public final class NotificationChannels {
    /**
     * The casts on the two nulls select the four-argument overload, so no selection, sort or
     * cancellation is applied.
     */
    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection) {
        return contentResolver.query(uri, projection, (Bundle) null, (CancellationSignal) null);
    }

    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel("default_channel", "Default Channel", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
