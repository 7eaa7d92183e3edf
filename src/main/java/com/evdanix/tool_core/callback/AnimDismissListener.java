/*
 * Hands over the content view that is to animate out before the dialog closes.
 */
package com.evdanix.tool_core.callback;

import android.view.View;

/**
 * Takes over a dialog's dismissal to animate its content out; it dismisses the dialog itself when done
 * (after clearing itself).
 */
public interface AnimDismissListener {
    void onDismiss(View view);
}
