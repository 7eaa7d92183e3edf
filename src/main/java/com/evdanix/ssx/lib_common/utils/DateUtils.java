/*
 * Formats times for the home. formatTime picks a relative label by how long ago a time was and
 * falls back to a date. formatClockTime pads a clock string to seconds.
 */
package com.evdanix.ssx.lib_common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the home shows them.
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A time relative to now: 刚刚 under a minute, then minutes, then hours; a day or more ago as yyyy.MM.dd.
     */
    public static String formatTime(long time) {
        // A future time gives a negative difference, which counts as under a minute. At 90
        // minutes, 5,400,000 / 3,600,000 gives 1 hour, because integer division rounds down.
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        return formatDate(time, "yyyy.MM.dd");
    }

    /** The time in the pattern. */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** A clock time "HH:mm" or "HH:mm:ss" as " HH:mm:ss", to follow a date "yyyy-MM-dd". */
    public static String formatClockTime(String clock) {
        // Only length 5 is padded: "08:30" becomes " 08:30:00", and other lengths only get the
        // space.
        return " " + (clock.length() == 5 ? clock + ":00" : clock);
    }
}
