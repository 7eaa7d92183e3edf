/*
 * Gives the screen width and dp-to-pixel conversion from the system Resources, without needing a
 * Context.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.res.Resources;

/**
 * Screen size and dp conversion, read from the system display metrics.
 */
public class CommonInitHelper {

    /**
     * Read once when the class loads; a later display change doesn't update it.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds: 10dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The same as {@link #dp2px(float)}. */
    public static int dip2px(float dp) {
        return dp2px(dp);
    }
}
