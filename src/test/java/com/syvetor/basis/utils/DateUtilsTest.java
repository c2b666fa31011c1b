package com.syvetor.basis.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** The day rule the daily statistics reset rests on: two times fall on the same calendar day. */
public class DateUtilsTest {

    @Test
    public void sameDayOnlyWithinOneCalendarDay() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, 10, 0, 0, 1);
        long morning = c.getTimeInMillis();
        c.set(2024, Calendar.MAY, 10, 23, 59, 59);
        long night = c.getTimeInMillis();
        c.set(2025, Calendar.MAY, 10, 12, 0, 0);
        long nextYear = c.getTimeInMillis();

        assertTrue(DateUtils.isSameDay(morning, night));
        assertFalse(DateUtils.isSameDay(night, night + 2000));
        assertFalse(DateUtils.isSameDay(morning, nextYear));
    }
}
