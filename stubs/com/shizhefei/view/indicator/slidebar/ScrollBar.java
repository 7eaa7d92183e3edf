package com.shizhefei.view.indicator.slidebar;

import android.view.View;

/**
 * Stand-in for the ViewPagerIndicator library's slide bar (not served): the view drawn under (or
 * over) the current tab of an indicator.
 */
public interface ScrollBar {

    /** Where the bar stands against the tab. */
    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }

    Gravity getGravity();

    View getSlideView();
}
