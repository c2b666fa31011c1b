package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng's common SDK set-up (not served by any registry here). Nothing is sent; it logs its set-up. */
public class UMConfigure {
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        if (logEnabled) {
            Log.i("UMConfigure", "preInit " + appKey + " " + channel);
        }
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.i("UMConfigure", "init " + appKey + " " + channel + " " + deviceType);
        }
    }
}
