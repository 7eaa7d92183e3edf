/*
 * Groups two callback interfaces: one for a tapped view, one for the end of a delay.
 */
package com.evdanix.tool_core.base;

import android.view.View;

/**
 * The listeners of the click and delay helpers.
 */
public class BaseClickHelper {

    /** Hears the clicks of the views bound with ClickHelper. */
    public interface OnDialogClickListener {
        void onClick(View view);
    }

    /** Hears the end of a delay; second: the delay's length. */
    public interface DelayListener {
        void onDelay(Long second);
    }
}
