package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/**
 * Stand-in for the ViewPagerIndicator library's text transition (not served): a tab's text takes
 * the selected or the unselected colour and size.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor;
    private int unSelectColor;
    private boolean hasColor;
    private float selectSize;
    private float unSelectSize;
    private boolean hasSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        this.hasColor = true;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        this.hasSize = true;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (hasColor) {
            // The colour switches at the halfway mark here; the library's listener blends between
            // the two colours by selectPercent.
            textView.setTextColor(selectPercent >= 0.5f ? selectColor : unSelectColor);
        }
        if (hasSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }
}
