/*
 * Each call opens the private video_prefs file and stores one boolean. apply() updates memory at
 * once and writes to disk in the background.
 */
package com.evdanix.video.utils;

import android.content.Context;

/**
 * Preferences of the video module, in one private file.
 */
public class VideoPrefUtils {

    private static final String PREFS_NAME = "video_prefs";

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }
}
