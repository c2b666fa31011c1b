package com.umeng.umcrash;

/** Stand-in for Umeng crash's callback that adds a text to a crash report. */
public interface UMCrashCallback {
    String onCallback();
}
