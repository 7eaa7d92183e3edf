package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the ViewPagerIndicator library's fixed tab row (not served): the tabs share the
 * row's width evenly and do not scroll.
 */
public class FixedIndicatorView extends ScrollIndicatorView {

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSplitAuto(true);
    }
}
