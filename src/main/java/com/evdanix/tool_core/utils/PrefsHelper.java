/*
 * Opens one private SharedPreferences file in the constructor and reads and writes ints in it.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named preferences file.
 */
public class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply saves in the background, but the in-memory value changes at once, so a getInt
        // right after sees it.
        prefs.edit().putInt(key, value).apply();
    }
}
