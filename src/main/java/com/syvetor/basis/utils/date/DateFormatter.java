package com.syvetor.basis.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats and parses dates in a {@link DateStyle}, in the device's time zone. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date, DateStyle style) {
        return new SimpleDateFormat(style.getPattern(), Locale.getDefault()).format(date);
    }

    static Date parse(String text, DateStyle style) throws java.text.ParseException {
        SimpleDateFormat format = new SimpleDateFormat(style.getPattern(), Locale.getDefault());
        format.setLenient(false);
        return format.parse(text);
    }
}
