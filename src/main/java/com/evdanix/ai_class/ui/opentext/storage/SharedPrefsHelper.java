/*
 * Wraps one private SharedPreferences file, named by the caller, to store and read boolean flags;
 * each save is written in the background with apply.
 */
package com.evdanix.ai_class.ui.opentext.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SharedPrefsHelper(Context context, String prefName) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

    public void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    /**
     * value is the default returned when key is absent from the file.
     */
    public boolean getBoolean(String key, boolean value) {
        return prefs.getBoolean(key, value);
    }

}
