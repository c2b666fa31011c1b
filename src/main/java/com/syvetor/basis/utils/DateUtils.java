/*
 * Compares two epoch-millisecond times by calendar day in the device's default time zone, using
 * year and day-of-year from two Calendars, so 23:59 and 00:01 of the next day give false.
 */
package com.syvetor.basis.utils;

import java.util.Calendar;

/** Calendar-day rules on millisecond times, in the device's time zone. */
public final class DateUtils {
    private DateUtils() {
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
