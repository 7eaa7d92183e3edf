/*
 * Builds the dialog for an activity's onCreateDialog, which WXPayEntryActivity.onCreateDialog
 * hands to createDialog. When the args name permissions and a request code, the result is an
 * ApplyPermissionExplainDialog. Otherwise the call falls back to the activity's own default
 * through superOnCreateDialog. The Lancet annotations aim the method at onCreateDialog of classes
 * that extend android.app.Activity directly.
 */
package com.garvador.app.Tiiku.Duia.GWYSSX.wxapi;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import com.evdanix.permission_pop.library.ApplyPermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PayDialogProxy {
    @Insert(value = "onCreateDialog", mayCreateSuper = true)
    @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
    static Dialog createDialog(WXPayEntryActivity activity, int id, Bundle args) {
        // Both keys must be present; a Bundle holding only one of them, or a null Bundle, falls
        // through to the default dialog.
        if (args != null && args.containsKey("DUIA_KEY_PERMISSIONS") && args.containsKey("DUIA_KEY_REQUEST_CODE")) {
            String[] permissions = args.getStringArray("DUIA_KEY_PERMISSIONS");
            int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");
            Dialog dialog = new ApplyPermissionExplainDialog(activity, permissions, requestCode);
            Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
            return dialog;
        } else {
            Log.d("requestPermissionsProxy", "onCreateDialog call the super.");
            return activity.superOnCreateDialog(id, args);
        }
    }
}
