/*
 * Sends app messages to logcat only while AppDebugUtils.isDebug() is true; otherwise every call
 * returns without output. The many public names map onto three priorities (info, debug, error) and
 * all go through write, which splits long text into chunks; logE instead logs a throwable together
 * with its stack trace. A null or empty tag becomes the default tag.
 */
package com.syvetor.basis.utils;

import android.util.Log;

/** Logcat output of the app, only in a debug build; long messages go out in chunks. */
public final class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";
    /**
     * Upper bound on the characters write passes to one Log.println call.
     */
    private static final int MAX_CHUNK_LENGTH = 4000;

    private LogUtils() {
    }

    public static void log(String msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logi(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logI(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void print(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logd(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logE(String tag, Throwable e) {
        if (AppDebugUtils.isDebug()) {
            // With a null throwable or one without a message, String.valueOf turns the null
            // message into the text "null".
            Log.e(tagOf(tag), String.valueOf(e == null ? null : e.getMessage()), e);
        }
    }

    private static void write(int priority, String tag, String msg) {
        // A null message is dropped, but an empty one still prints one empty line.
        if (!AppDebugUtils.isDebug() || msg == null) {
            return;
        }
        String t = tagOf(tag);
        // Peels off full chunks until the rest fits: a 9000-character message prints as 4000, 4000
        // and 1000 characters under the same tag and priority.
        while (msg.length() > MAX_CHUNK_LENGTH) {
            Log.println(priority, t, msg.substring(0, MAX_CHUNK_LENGTH));
            msg = msg.substring(MAX_CHUNK_LENGTH);
        }
        Log.println(priority, t, msg);
    }

    private static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
