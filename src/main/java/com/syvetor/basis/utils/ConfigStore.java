/*
 * A lazily built singleton over one named SharedPreferences file, re-opened from the application
 * context on every read. Each getter returns the caller's default when there is no context or no
 * stored value. Only getString is public; the int and boolean readers are package-private, for
 * this package's helpers.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Key/value settings of the app kept in SharedPreferences (debug overrides, switches, ids). */
public final class ConfigStore {
    private static final String PREFS_NAME = "basis_config_store";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile ConfigStore instance;

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    private ConfigStore() {
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    int getInt(String key, int defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }
}
