package com.sensorsdata.analytics.android.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the Sensors Analytics SDK's TimeUtils: only formatDate, in the SDK's event time format. */
public class TimeUtils {
    public static String formatDate(Date date, Locale locale) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale).format(date);
    }
}
