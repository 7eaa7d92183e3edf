/*
 * Shrinks a one-line label's text size one sp at a time until the text measures no wider than the
 * available width.
 */
package com.evdanix.ssx.lib_common.utils;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text sizing for one-line labels.
 */
public class TextViewUtils {

    /**
     * Sets the largest text size, from maxSp down to minSp, at which the text fits the view's width
     * (the width it has now, or the screen's when it is not laid out yet).
     */
    public static void adjustTextSize(TextView view, int minSp, int maxSp) {
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        // Before layout, the width minus padding is 0 or less, so the screen width is used.
        if (width <= 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        String text = view.getText().toString();
        int size = maxSp;
        // Each step sets the size before measuring, because measureText uses the paint's current
        // size. When nothing above minSp fits, the loop stops at minSp, which is set without
        // measuring. With max 16 and min 12, sizes 16 to 13 are tried and 12 is then set.
        for (; size > minSp; size--) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            if (view.getPaint().measureText(text) <= width) {
                return;
            }
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
