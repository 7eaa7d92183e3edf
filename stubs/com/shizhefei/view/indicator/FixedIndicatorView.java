package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the ViewPagerIndicator library's fixed indicator (not served): a tab row whose tabs share its
 * width equally.
 */
public class FixedIndicatorView extends ScrollIndicatorView {

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSplitAuto(true);
    }
}
