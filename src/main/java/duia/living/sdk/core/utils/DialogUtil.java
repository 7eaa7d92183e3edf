/*
 * Switches the status bar's dark-icon mode for an activity's window.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.view.View;

/** Window helpers of the live room's dialogs. */
public class DialogUtil {

    /** Dark status-bar icons (light bar) on or off for the activity's window. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) return;
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so other system UI
        // flags such as fullscreen stay as they are.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
