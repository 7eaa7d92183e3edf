package com.evdanix.tool_core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting.
 */
public class DateUtils2 {

    /** The time in milliseconds written with the pattern, e.g. "HH:mm". */
    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The same as {@link #formatDate}. */
    public static String format(long timeMillis, String pattern) {
        return formatDate(timeMillis, pattern);
    }

    /** The day of the time in milliseconds, e.g. "2026-12-14". */
    public static String formatDate(long timeMillis) {
        return formatDate(timeMillis, "yyyy-MM-dd");
    }

    /** Whether the time in milliseconds falls on today. */
    public static boolean isToday(long timeMillis) {
        return formatDate(timeMillis).equals(formatDate(System.currentTimeMillis()));
    }

    /** Whether the time in milliseconds falls on yesterday. */
    public static boolean isYesterday(long timeMillis) {
        return formatDate(timeMillis + 24 * 3600 * 1000L).equals(formatDate(System.currentTimeMillis()));
    }

    /** A lesson's time: its day and hours, e.g. "12-14 19:00-20:30". */
    public static String formatTimeRange(long startMillis, long endMillis) {
        return formatDate(startMillis, "MM-dd HH:mm") + "-" + formatDate(endMillis, "HH:mm");
    }
}
