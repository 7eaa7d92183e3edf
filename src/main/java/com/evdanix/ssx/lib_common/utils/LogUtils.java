/*
 * Sends messages to the Android log at debug or info level, under the fixed tag or one the caller
 * gives.
 */
package com.evdanix.ssx.lib_common.utils;

import android.util.Log;

/**
 * Writes to the Android log under the app's tag.
 */
public class LogUtils {

    private static final String TAG = "ssx";

    public static void log(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
