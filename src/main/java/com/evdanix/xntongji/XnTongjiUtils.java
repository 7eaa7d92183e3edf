/*
 * Every method opens the one private preferences file named by PREFS and reads or writes a single
 * group of keys. XnTongjiCall writes its start-up keys into the same file.
 */
package com.evdanix.xntongji;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the XnTongji statistics: environment, app type, channel and the current sku, kept
 * in preferences. Nothing is sent anywhere.
 */
public class XnTongjiUtils {
    static final String PREFS = "xn_tongji";

    static SharedPreferences prefs(Context context) {
        // Uses the application context when there is one, so the returned preferences hold no
        // Activity. It falls back to the given context when getApplicationContext() returns null.
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** env: 1 release, 2 rdtest, 3 test. */
    public static void init(Context context, int env, int appType, String channel, boolean isDebug) {
        // All four keys go in one edit, so a reader sees none or all of them. The channel key here
        // is the same one that setChannel and getChannel use.
        prefs(context).edit()
                .putInt("env", env)
                .putInt("appType", appType)
                .putString("channel", channel)
                .putBoolean("debug", isDebug)
                .apply();
    }

    /** -1 means no sku was chosen. */
    public static void setSku(Context context, int sku) {
        // Stored as an int under the key sku, separate from XnTongjiCall's startup_sku text.
        prefs(context).edit().putInt("sku", sku).apply();
    }

    /** The stored channel, or "" when none was stored. */
    public static String getChannel(Context context) {
        return prefs(context).getString("channel", "");
    }

    public static void setChannel(Context context, String channel) {
        prefs(context).edit().putString("channel", channel).apply();
    }
}
