/*
 * A platform Dialog whose only addition is a constructor that hands the given theme resource
 * straight to the base class.
 */
package com.evdanix.tool_core.view.wheelview;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that holds the wheel pickers, at the bottom of the screen in the given theme.
 */
public class WheelDialog extends Dialog {

    public WheelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
