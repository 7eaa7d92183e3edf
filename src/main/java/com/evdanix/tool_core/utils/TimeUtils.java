/*
 * Sets the hour and minute from an "HH:mm" text on the day of a given moment, in the default time
 * zone, keeping the date and clearing the seconds and milliseconds.
 */
package com.evdanix.tool_core.utils;

import java.util.Calendar;

/** Times of the day. */
public class TimeUtils {

    /**
     * The moment (epoch milliseconds) that a clock time "HH:mm" stands for on the day of the given
     * moment; the given moment itself when the text is no such time.
     */
    public static long clockTimeOnDay(long dayMillis, String clockTime) {
        // Null, or text without a colon, gives fewer than two parts and returns the moment
        // unchanged; extra parts such as seconds are ignored.
        String[] parts = clockTime == null ? new String[0] : clockTime.split(":");
        if (parts.length < 2) {
            return dayMillis;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dayMillis);
            // Calendar is lenient by default, so "24:30" moves to 00:30 of the next day instead of
            // failing.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (NumberFormatException e) {
            return dayMillis;
        }
    }
}
