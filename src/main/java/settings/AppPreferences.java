package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one preferences file shared by every screen and the screening
 * service.
 */
public final class AppPreferences {
    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public final void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }
}
