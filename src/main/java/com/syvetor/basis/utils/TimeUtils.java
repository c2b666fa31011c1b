/*
 * Counts local calendar days between epoch times and wraps the current time in an immutable Time
 * value.
 */
package com.syvetor.basis.utils;

import java.util.Calendar;

public class TimeUtils {

    public static Time now() {
        return new Time(System.currentTimeMillis());
    }

    // 两个时间点之间相隔的自然日数
    public static long daysBetween(long startMillis, long endMillis) {
        // Negative when end falls on an earlier day than start.
        return dayNumber(endMillis) - dayNumber(startMillis);
    }

    private static long dayNumber(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Shifts UTC milliseconds by the zone and daylight offsets at that instant, then divides
        // by 86400000 ms per day: in UTC+8, millis 0 and 57600000 are 16 hours apart but give day
        // numbers 0 and 1, so daysBetween returns 1.
        return (millis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86400000L;
    }

    public static class Time {
        private final long millis;

        public Time(long millis) {
            this.millis = millis;
        }

        public long millis() {
            return millis;
        }
    }
}
