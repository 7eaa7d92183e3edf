/*
 * Shows an AlertDialog that lists the requested permissions and, on the positive button, asks the
 * system for them through the activity.
 */
package com.evdanix.permission_pop.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Arrays;

/**
 * Tells the user which permissions the screen asks for and why, then asks the system for them
 * (the answer reaches the activity's onRequestPermissionsResult with the request code).
 */
public class ApplyPermissionExplainDialog extends AlertDialog {

    public ApplyPermissionExplainDialog(final Activity activity, final String[] permissions, final int requestCode) {
        super(activity);
        setTitle("权限申请");
        // Arrays.toString prints the permission names in brackets, separated by commas.
        setMessage("需要以下权限才能继续：" + Arrays.toString(permissions));
        // Activity.requestPermissions exists from API level 23; the result goes to the activity,
        // not to this dialog.
        setButton(DialogInterface.BUTTON_POSITIVE, "去授权", (dialog, which) -> activity.requestPermissions(permissions, requestCode));
        // Cancelling only closes the dialog; no request is made, so no result callback follows.
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
    }
}
