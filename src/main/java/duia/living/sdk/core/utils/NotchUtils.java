/*
 * Reports a notch when the window's display cutout has at least one bounding rectangle.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** Whether the screen has a notch (a display cutout). */
public class NotchUtils {

    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) return false;
        // Root insets are null until the decor view is attached, so a call made before the window
        // is shown returns false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) return false;
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
