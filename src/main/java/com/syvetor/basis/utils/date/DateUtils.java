package com.syvetor.basis.utils.date;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/** Day strings (yyyy-MM-dd) and the number of calendar days between two of them. */
public final class DateUtils {
    private DateUtils() {
    }

    public static String formatDate(Date date) {
        return DateFormatter.format(date, DateStyle.YYYY_MM_DD);
    }

    /** Whole calendar days between two day strings (either order); -1 when one can't be read. */
    public static int daysBetween(String day1, String day2) {
        try {
            long d1 = startOfDay(DateFormatter.parse(day1, DateStyle.YYYY_MM_DD));
            long d2 = startOfDay(DateFormatter.parse(day2, DateStyle.YYYY_MM_DD));
            return (int) Math.round(Math.abs(d1 - d2) / (double) (24L * 60 * 60 * 1000));
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
