/*
 * Checks runtime permissions and reports within the same call. If every named permission is
 * already granted it calls success; otherwise it calls fail with only the missing ones. When the
 * context is an Activity, it first asks the system to show the request dialog. The callback never
 * waits for the user's answer, so a grant made in that dialog is seen only on the next call.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: tells the callback at once whether all the permissions are granted; those
 * missing are asked of the user (when the context is an activity) and reported as failed.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void success();

        void fail(List<String> permissions);
    }

    public static void requestPermissions(Context context, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With no permissions passed the list stays empty, so success is reported.
        if (missing.isEmpty()) {
            callback.success();
            return;
        }
        if (context instanceof Activity) {
            // The request code is always 0. From a context that is not an Activity nothing is
            // asked, and only fail is reported.
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 0);
        }
        callback.fail(missing);
    }
}
