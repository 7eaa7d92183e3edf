package com.evdanix.tool_core.base;

import android.content.DialogInterface;

/**
 * A dialog that hears the clicks of its views and its own dismissal.
 */
public interface BaseDialogListener extends BaseClickHelper.OnDialogClickListener, DialogInterface.OnDismissListener {
}
