// Stand-in for Firebase Remote Config: serves the in-app defaults; fetching always fails (no server).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** The defaults, kept as strings like the SDK keeps them; replaced whole by setDefaultsAsync. */
    private volatile Map<String, String> defaults = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** There is nothing to fetch, so the settings change nothing; the task succeeds. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        Map<String, String> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : newDefaults.entrySet()) {
            copy.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        defaults = Collections.unmodifiableMap(copy);
        return Tasks.forResult(null);
    }

    /** There is no Remote Config server: the task fails and the defaults stay in force. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("No Remote Config server to fetch from."));
    }

    /** The default for the key, or "" when none is set. */
    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** True for a default of "true" or "1" (any case); false otherwise or when none is set. */
    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }

    /** The default read as a number, or 0 when none is set or it is not a number. */
    public double getDouble(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
