/*
 * Opens a private SharedPreferences file in the constructor and hands that same instance out
 * through get(), for callers that read or edit it directly.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file. */
public class SharedPrefs {
    private final SharedPreferences prefs;

    public SharedPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences get() {
        return prefs;
    }
}
