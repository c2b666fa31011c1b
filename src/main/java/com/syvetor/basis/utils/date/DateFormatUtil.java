package com.syvetor.basis.utils.date;

import java.util.Date;

/** The date formatter under the name the user cache calls: {@link DateFormatter}. */
public final class DateFormatUtil {
    private DateFormatUtil() {
    }

    public static String format(Date date, DateStyle style) {
        return DateFormatter.format(date, style);
    }
}
