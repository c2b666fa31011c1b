package com.syvetor.basis.crashreport;

import android.util.Log;

/** Log lines of the crash report module. */
final class Logger {
    private Logger() {
    }

    static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
