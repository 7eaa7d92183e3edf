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
}
