/*
 * Static pass-throughs with no state of their own: a request goes straight to ActivityCompat, and
 * a result is handed back to the main activity's own handler with its request code.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for runtime permissions and hands the main screen its results.
 */
final class PermissionHelper {

    private PermissionHelper() {
    }

    static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    static void onRequestPermissionsResult(SSXMainActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        activity.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
