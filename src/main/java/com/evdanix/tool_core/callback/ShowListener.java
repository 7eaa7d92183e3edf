/*
 * Gets the laid-out content view, so its size is known before the animation starts.
 */
package com.evdanix.tool_core.callback;

import android.view.View;

/**
 * Told when a dialog's content has been laid out on screen (to animate it in).
 */
public interface ShowListener {
    void onShow(View view);
}
