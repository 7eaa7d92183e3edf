/*
 * Checks the overlay permission and, when it is missing, tells the caller through
 * OnCancelPermission instead of asking for it.
 */
package duia.living.sdk.core.view.control.floatview.permission;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

/** Whether the live room may open its floating window over other apps. */
public class FloatPermissionManager {

    public interface OnCancelPermission {
        void cancelPermission();
    }

    /** True when the app may draw over others; otherwise the request is given up and the listener told. */
    public boolean applyFloatWindow(FragmentManager manager, Activity activity, OnCancelPermission listener) {
        // Below API 23 overlay permission comes with the install, and Settings.canDrawOverlays
        // only exists from API 23, so the version test must come first.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)) return true;
        // The listener is called only on this path, so it must be non-null whenever the permission
        // is missing.
        listener.cancelPermission();
        return false;
    }
}
