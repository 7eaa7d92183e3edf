/*
 * Formats epoch milliseconds with a caller's SimpleDateFormat pattern in the device's time zone,
 * building a new formatter on each call.
 */
package com.evdanix.ssx.lib_common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class TimeUtils {

    /** Formats epoch milliseconds with the given pattern, e.g. "yyyy.MM.dd". */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
