package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ViewPagerIndicator library's colour bar (not served): a slide bar of one
 * colour, of a height and (when set) a width, at the gravity given.
 */
public class ColorBar implements ScrollBar {

    private final View slideView;
    private Gravity gravity = Gravity.BOTTOM;

    public ColorBar(Context context, int color, int height) {
        slideView = new View(context);
        slideView.setBackgroundColor(color);
        slideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public ColorBar setWidth(int width) {
        slideView.getLayoutParams().width = width;
        return this;
    }

    public ColorBar setGravity(Gravity gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public View getSlideView() {
        return slideView;
    }
}
