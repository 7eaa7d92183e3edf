/*
 * Reads margins only from MarginLayoutParams and never changes them.
 */
package com.evdanix.library.utils;

import android.view.ViewGroup;

/**
 * A view's margins from its layout params.
 */
public class MarginUtils {

    /** The left, top, right and bottom margins; all 0 when the params hold none. */
    public static int[] getMargins(ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
            // Index 0 to 3 holds left, top, right, bottom, in that order.
            return new int[]{m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin};
        }
        // A new int[4] is all zeros; plain LayoutParams or null end up here.
        return new int[4];
    }
}
