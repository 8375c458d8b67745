// Stand-in for Firebase Remote Config: the config server is replaced by a properties file, named
// by the system property "remote.config.file" (default stubs/remote-config.properties).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    /** The values activated by the last successful fetchAndActivate; empty before it. */
    private final Properties active = new Properties();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    // The file is read on every fetch, so the interval has nothing to limit.
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null, null);
    }

    /**
     * Reads the file and activates its values; a file that can't be read makes a failed Task.
     */
    public Task<Boolean> fetchAndActivate() {
        Properties source = new Properties();
        String path = System.getProperty("remote.config.file", "stubs/remote-config.properties");
        try (InputStream in = new FileInputStream(path)) {
            source.load(in);
        } catch (IOException e) {
            return new Task<>(null, new Exception("no remote config source", e));
        }
        active.clear();
        active.putAll(source);
        return new Task<>(Boolean.TRUE, null);
    }

    public boolean getBoolean(String key) {
        String value = active.getProperty(key, "").toLowerCase(Locale.ROOT);
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }

    public long getLong(String key) {
        String value = active.getProperty(key);
        return value == null ? 0L : Long.parseLong(value);
    }
}
