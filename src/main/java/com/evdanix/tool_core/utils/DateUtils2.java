/*
 * Formats and parses dates, clock times and durations with SimpleDateFormat and Calendar, in the
 * device's default time zone. The day checks (isToday, isYesterday) and formatDate(String, String)
 * reduce a moment to its "yyyy-MM-dd" text and then compare or reparse that text, so they all rest
 * on the pattern-based formatDate. The parsing helpers report failure as 0 instead of throwing, so
 * a caller can't tell a failure from a real epoch-zero moment.
 */
package com.evdanix.tool_core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting.
 */
public class DateUtils2 {

    /** The time in milliseconds written with the pattern, e.g. "HH:mm". */
    public static String formatDate(long timeMillis, String pattern) {
        // SimpleDateFormat keeps mutable state, so building a fresh one per call means no instance
        // is shared between threads. An invalid pattern throws IllegalArgumentException here,
        // whereas parseTime swallows it.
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
        // Comparing day strings makes any two moments on the same local day match; for example,
        // 00:05 and 23:50 of today give the same "yyyy-MM-dd".
        return formatDate(timeMillis).equals(formatDate(System.currentTimeMillis()));
    }

    /** Whether the time in milliseconds falls on yesterday. */
    public static boolean isYesterday(long timeMillis) {
        // Adds exactly 24 hours (86,400,000 ms) and asks whether the result lands on today's date;
        // 22:00 of the day before becomes 22:00 today, which matches.
        return formatDate(timeMillis + 24 * 3600 * 1000L).equals(formatDate(System.currentTimeMillis()));
    }

    /** A lesson's time: its day and hours, e.g. "12-14 19:00-20:30". */
    public static String formatTimeRange(long startMillis, long endMillis) {
        // The end keeps only its hours, so a range that crosses midnight still shows only the
        // start's day.
        return formatDate(startMillis, "MM-dd HH:mm") + "-" + formatDate(endMillis, "HH:mm");
    }

    /** A clock time "HH:mm" as a number to order by, e.g. "19:30" gives 1930; 0 when it is not one. */
    public static int timeToInt(String time) {
        // Accepts one or two hour digits and an optional seconds part, which is matched but
        // ignored: "7:05" gives 705 and "19:30:45" gives 1930. The pattern checks the shape only,
        // not the ranges, so "99:99" gives 9999.
        if (time == null || !time.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            return 0;
        }
        String[] parts = time.split(":");
        // Hours times 100 plus minutes keeps times of day in order, so plain int comparison sorts
        // them.
        return Integer.parseInt(parts[0]) * 100 + Integer.parseInt(parts[1]);
    }

    /** A length in seconds as minutes and seconds, with hours when there are any: "05:09", "1:02:03". */
    public static String formatDuration(int seconds) {
        // Negative input is clamped to 0 and prints "00:00".
        int s = Math.max(seconds, 0);
        // Example: 3723 s gives 3723/3600 = 1, 3723/60%60 = 62%60 = 2 and 3723%60 = 3, so
        // "1:02:03". Below an hour, 309 gives "05:09". Locale.US keeps the digits ASCII.
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The time in milliseconds that text written with the pattern names, or 0 when it can't be read. */
    public static long parseTime(String text, String pattern) {
        try {
            // Any failure, such as null text, a wrong shape or a bad pattern, lands in the catch
            // and gives 0. SimpleDateFormat is lenient by default, so an out-of-range field such
            // as month 13 rolls over instead of failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A moment with its day and hours, e.g. "2026.12.14 19:00". */
    public static String formatTime(long timeMillis) {
        return formatDate(timeMillis, "yyyy.MM.dd HH:mm");
    }

    /** Whether the time in milliseconds falls in the current year. */
    public static boolean isThisYear(long timeMillis) {
        // Only the YEAR fields of two default-zone calendars are compared.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The moment of a day (any time in milliseconds within it) at a clock time "HH:mm" (or "HH:mm:ss");
     * the day's start when the time can't be read.
     */
    public static long combineDateAndTime(long dayMillis, String time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayMillis);
        // Clearing the hour through the millisecond first means an unreadable time leaves the
        // day's midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (time != null) {
            String[] parts = time.trim().split(":");
            try {
                // A time with one part, such as "19", is ignored and leaves midnight.
                if (parts.length >= 2) {
                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
                    // If the hour parses but the minute doesn't, the hour already set stays and
                    // the minutes remain 0, so "19:xx" gives 19:00. Calendar is lenient, so
                    // "25:00" rolls into the next day.
                    c.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
                    if (parts.length >= 3) {
                        c.set(Calendar.SECOND, Integer.parseInt(parts[2].trim()));
                    }
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return c.getTimeInMillis();
    }

    /** Whole days from today to the day of that time: negative for a past day, 0 for today. */
    public static int getDiffDays(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        for (Calendar c : new Calendar[] {then, today}) {
            // Putting both calendars at noon instead of midnight keeps a 23- or 25-hour day from
            // pulling the difference off a whole number.
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Example: tomorrow noon minus today noon is 86,400,000 ms, which gives 1.0 and then 1. A
        // gap of 23 hours gives 0.958, which rounds to 1 as well.
        return Math.round((then.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000f));
    }

    /** A duration in seconds as a clock, "mm:ss" or "H:mm:ss" from an hour on. */
    public static String formatTime(int seconds) {
        int s = Math.max(0, seconds);
        // Same arithmetic as formatDuration, but the digits follow the default locale instead of
        // Locale.US.
        return s >= 3600 ? String.format(Locale.getDefault(), "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }

    /** The moment a day "yyyy-MM-dd" and a clock time "HH:mm" name, in milliseconds; 0 when they can't be read. */
    public static long toTimeMillis(String day, String time) {
        // The space joins the two parts to match the pattern; a failure in either part gives 0
        // through parseTime.
        return parseTime(day + " " + time, "yyyy-MM-dd HH:mm");
    }

    /** A length "HH:mm:ss", "mm:ss" or plain seconds as seconds; 0 when it can't be read. */
    public static int parseDuration(String duration) {
        if (duration == null || duration.trim().isEmpty()) {
            return 0;
        }
        int seconds = 0;
        try {
            // Each part multiplies the running total by 60: "1:02:03" gives 1, then 62, then 3723.
            // "90" alone stays 90 seconds, and a fourth part would multiply by 60 once more.
            for (String part : duration.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            // One unreadable part discards the whole value instead of returning the partial sum.
            return 0;
        }
        return seconds;
    }

    /** The same length in seconds, under the name the chapter page reads it by. */
    public static int toSeconds(String duration) {
        return parseDuration(duration);
    }

    /** A day given as "yyyy-MM-dd" written with the pattern; the text as given when it is no such day. */
    public static String formatDate(String day, String pattern) {
        long time = parseTime(day, "yyyy-MM-dd");
        // A result of 0 doubles as the failure marker, so unparseable text comes back unchanged.
        return time == 0 ? day : formatDate(time, pattern);
    }
}
