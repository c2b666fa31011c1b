package com.umeng.umcrash;

/** Stand-in for Umeng crash reporting (not served by any registry here): keeps the version and the callback. */
public class UMCrash {
    private static String appVersion;
    private static UMCrashCallback callback;

    public static void setAppVersion(String version, String subVersion, String buildId) {
        appVersion = version + "." + subVersion + "." + buildId;
    }

    public static void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
    }
}
