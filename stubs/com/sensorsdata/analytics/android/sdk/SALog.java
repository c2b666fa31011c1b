package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

/** Stand-in for the Sensors Analytics SDK's log helper: only printStackTrace. */
public class SALog {
    public static void printStackTrace(Exception e) {
        Log.w("SA", e);
    }
}
