/*
 * Opens one private SharedPreferences file once and keeps it for reading and writing strings and
 * longs.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file: strings and longs by key. */
public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply saves in the background, but the in-memory value changes at once, so a following
        // getString sees it.
        preferences.edit().putString(key, value).apply();
    }

    /** The long kept under the key; 0 when there is none. */
    public long getLong(String key) {
        // A stored 0 and a missing key give the same result.
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
