/*
 * Wraps SharedPreferences reads and writes. The boolean pair always uses the fixed file PREFS; the
 * int and string pairs take the file name from the caller. Every access goes through the
 * application context. Writes use apply, which updates memory at once and saves to disk in the
 * background, so a read right after a put already sees the new value.
 */
package com.evdanix.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small flags kept in the app's shared preferences. */
public class SpUtils {

    /**
     * Changing this name points the boolean flags at a different, empty file, and values saved
     * under the old name are no longer read.
     */
    private static final String PREFS = "library_sp";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** An int of the named preferences file. */
    public static int getInt(Context context, String file, String key, int defValue) {
        // A missing key returns defValue; the boolean flags are reached here only when file equals
        // PREFS.
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** A string kept in the preferences file {@code file}. */
    public static String getString(Context context, String file, String key, String defValue) {
        // A missing key returns defValue, which may be null.
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
