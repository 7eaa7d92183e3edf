/*
 * Writes info-level messages to Logcat under the fixed tag "banner".
 */
package com.android.duia.courses.customize.banner.util;

import android.util.Log;

/** The banner's log. */
public class LogUtils {
    private static final String TAG = "banner";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
