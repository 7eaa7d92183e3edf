/*
 * Only renames the base class's scroll switch. setScanScroll passes its flag straight to
 * setCanScroll, so both names change the same state.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shizhefei.view.viewpager.SViewPager;

/** A ViewPager whose swiping can be turned off (setScanScroll(false)); pages still change by setCurrentItem. */
public class ScrollMyViewPager extends SViewPager {

    public ScrollMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        setCanScroll(scanScroll);
    }
}
