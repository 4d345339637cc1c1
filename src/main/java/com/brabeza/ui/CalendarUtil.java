package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Calendar helpers for the date filters. */
public class CalendarUtil {
    /** clears the time of day and, with toMonth, goes to the first day of the month */
    public static void truncate(GregorianCalendar cal, boolean toMonth) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (toMonth) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** quarter 1..4 of a 0-based month */
    public static int quarterOf(int month) {
        return month / 3 + 1;
    }
}
