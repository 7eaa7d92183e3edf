/*
 * A pair of callbacks that the tab strip calls with the tapped tab's zero-based position.
 */
package com.android.duia.courses.widget.tab;

/** A tab of the strip was tapped: a new one, or the one already selected. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
