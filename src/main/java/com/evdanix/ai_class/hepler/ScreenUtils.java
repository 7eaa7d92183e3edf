/*
 * Two stateless checks of the device's navigation bar. One compares the display's real metrics
 * with the metrics left to the app. The other reads the system's own dimension for the bar's
 * height.
 */
package com.evdanix.ai_class.hepler;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * The navigation bar at the screen's bottom: whether the activity's screen shows one, and its height.
 */
public class ScreenUtils {

    /** Whether the display's real height exceeds the height the activity's window gets. */
    public static boolean isNavigationBarExist(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // The real metrics include the system bars and the plain metrics do not. For example, a
        // real height of 2340 and a usable height of 2210 leave 130, so the result is true. Equal
        // heights give false.
        return real.heightPixels - usable.heightPixels > 0;
    }

    /** The navigation bar's height from the system's dimension, 0 when it has none. */
    public static int getNavigationBarHeight(Context context) {
        // The dimension is looked up by name in the android package at runtime. getIdentifier
        // gives 0 when no such resource exists, which is why 0 is the fallback. The height is
        // reported whether or not isNavigationBarExist is true, because neither method calls the
        // other.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
