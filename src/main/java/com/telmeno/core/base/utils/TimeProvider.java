package com.telmeno.core.base.utils;

/** The clock the statistics cache stamps its events with. */
public final class TimeProvider {

    private TimeProvider() {
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }
}
