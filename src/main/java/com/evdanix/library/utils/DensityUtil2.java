/*
 * Converts dp and sp to whole pixels using the display metrics of the given context's resources.
 */
package com.evdanix.library.utils;

import android.content.Context;

/** Converts between dp and pixels for the screen's density. */
public class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same as {@link #dip2px}. */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also follows the user's font-size setting, so one sp can give more pixels
        // than one dp.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
