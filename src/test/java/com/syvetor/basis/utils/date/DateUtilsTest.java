package com.syvetor.basis.utils.date;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The day rule the sign-in streak rests on: calendar days between two day strings, -1 when unreadable. */
public class DateUtilsTest {

    @Test
    public void countsCalendarDaysBetweenDayStrings() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.FEBRUARY, 27, 23, 59);
        String first = DateUtils.formatDate(c.getTime());
        c.set(2024, Calendar.MARCH, 1, 0, 1);
        String later = DateUtils.formatDate(c.getTime());

        assertEquals("2024-02-27", first);
        assertEquals(3, DateUtils.daysBetween(later, first));
        assertEquals(0, DateUtils.daysBetween(first, first));
        assertEquals(-1, DateUtils.daysBetween(later, ""));
    }
}
