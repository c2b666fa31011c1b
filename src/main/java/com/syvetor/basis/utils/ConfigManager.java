/*
 * Reads every setting from one private SharedPreferences file, re-opened through the application
 * context on each call. Nothing is cached in the object, and a null context gives the defaults
 * instead of an error. The singleton is built lazily with double-checked locking; get and
 * getConfig return that same object. Only news_switch_open and privacy_agreed are written here,
 * both with apply. isDebugMode and getVersionCode come from the build and the package, not from
 * the file.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The app's switches and server-given settings, kept in SharedPreferences under the names read here.
 * Unset values answer off, empty or -1 (the interval; callers fall back to their default).
 */
public final class ConfigManager {
    private static final String PREFS_NAME = "basis_config_manager";
    /**
     * volatile, so a thread that sees the field as non-null also sees a fully built object.
     */
    private static volatile ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static ConfigManager get() {
        return getInstance();
    }

    /** Daily show limit of an ad group; no limit unless configured. */
    public static long getLimit() {
        SharedPreferences prefs = getInstance().prefs();
        // Long.MAX_VALUE, meaning no limit, is returned both when the key is unset and when there
        // is no context.
        return prefs == null ? Long.MAX_VALUE : prefs.getLong("limit", Long.MAX_VALUE);
    }

    private ConfigManager() {
    }

    /**
     * Within a process, getSharedPreferences returns the same cached instance per name, so calling
     * it on every read costs a lookup, not a file load.
     */
    private SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean bool(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    private String string(String key) {
        SharedPreferences prefs = prefs();
        // Gives an empty string when there is no context or no value stored under the key.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private void put(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply updates memory at once and disk later, so a following read in this process
            // already sees the new value.
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public ConfigManager getConfig() {
        return this;
    }

    public boolean isDebugMode() {
        return AppDebugUtils.isDebugMode();
    }

    public boolean isEnabled() {
        return bool("enabled");
    }

    public boolean isReady() {
        return bool("ready");
    }

    public boolean isConfigLoaded() {
        return bool("config_loaded");
    }

    public boolean isDramaMode() {
        return bool("drama_mode");
    }

    public boolean isInnerBuyEnabled() {
        return bool("inner_buy_enabled");
    }

    public boolean isFeatureEnabled() {
        return bool("feature_enabled");
    }

    public boolean isImeiDisabled() {
        return bool("imei_disabled");
    }

    public boolean isSwitchEnabled() {
        return bool("switch_enabled");
    }

    public boolean isPreloadBlocked() {
        return bool("preload_blocked");
    }

    public boolean isResumePageEnabled() {
        return bool("resume_page_enabled");
    }

    public boolean hasReportedActivation() {
        return bool("reported_activation");
    }

    public boolean isNewsSwitchOpen() {
        return bool("news_switch_open");
    }

    public void setNewsSwitchOpen(boolean open) {
        put("news_switch_open", open);
    }

    public boolean isPrivacyAgreed() {
        return bool("privacy_agreed");
    }

    public void setPrivacyAgreed() {
        put("privacy_agreed", true);
    }

    public int getBackgroundIntervalSeconds() {
        SharedPreferences prefs = prefs();
        return prefs == null ? -1 : prefs.getInt("background_interval_seconds", -1);
    }

    public int getBuildLevel() {
        SharedPreferences prefs = prefs();
        // Reads 0 when unset, unlike the interval's -1.
        return prefs == null ? 0 : prefs.getInt("build_level", 0);
    }

    public int getVersionCode() {
        Context context = AppContext.getContext();
        if (context == null) {
            return 0;
        }
        try {
            // getLongVersionCode needs API 28. Narrowing to int keeps only the low 32 bits, so any
            // versionCodeMajor is dropped. A failed lookup or no context gives 0.
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getChannel() {
        return string("channel");
    }

    public String getValue() {
        return string("value");
    }

    public String getConfigValue() {
        return string("config_value");
    }

    public String getUserName() {
        return string("user_name");
    }

    public String getDeviceCheckResult() {
        return string("device_check_result");
    }

    public String getDeviceState() {
        return string("device_state");
    }

    public String getDeviceFeatures() {
        return string("device_features");
    }

    public String getDeviceExtra() {
        return string("device_extra");
    }
}
