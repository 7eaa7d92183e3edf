/*
 * Receives scroll progress between pages, with the same arguments as ViewPager's onPageScrolled.
 */
package com.android.duia.courses.widget.tab;

/** Follows the pager's scrolling, to restyle the tabs between two pages. */
public interface PageScrollListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
