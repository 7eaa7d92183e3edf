/*
 * Adapts the library's ScrollIndicatorView so that a clearly vertical drag stops reaching its tab
 * item views. Every override except onInterceptTouchEvent only forwards to the superclass. That
 * method records the raw touch start in downX and downY on ACTION_DOWN. On each later ACTION_MOVE
 * it claims the gesture once the vertical distance from that start passes ten pixels. All other
 * events, and moves inside the threshold, go to the library's own interception logic.
 */
package com.evdanix.ai_class.ui_new.report.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class MyScrollIndicatorView extends ScrollIndicatorView{
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN, kept as the start point for the move
     * threshold below.
     */
    private int downX;
    private int downY;

    /**
     * Only the XML-inflation constructor is declared, so the view can be inflated from a layout
     * but has no single-argument Context constructor.
     */
    public MyScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and the following overrides up to onInterceptTouchEvent add no behaviour; each passes
     * its arguments to the superclass and returns its result unchanged.
     */
    @Override
    public void setSplitAuto(boolean splitAuto) {
        super.setSplitAuto(splitAuto);
    }

    @Override
    public void setAdapter(Indicator.IndicatorAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemSelectListener(Indicator.OnItemSelectedListener onItemSelectListener) {
        super.setOnItemSelectListener(onItemSelectListener);
    }

    @Override
    public Indicator.IndicatorAdapter getIndicatorAdapter() {
        return super.getIndicatorAdapter();
    }

    @Override
    public void setPinnedTabView(boolean pinnedTabView) {
        super.setPinnedTabView(pinnedTabView);
    }

    @Override
    public void setPinnedTabBg(Drawable drawable) {
        super.setPinnedTabBg(drawable);
    }

    @Override
    public void setPinnedTabBgColor(int color) {
        super.setPinnedTabBgColor(color);
    }

    @Override
    public void setPinnedTabBgId(int id) {
        super.setPinnedTabBgId(id);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setCurrentItem(int currentItem) {
        super.setCurrentItem(currentItem);
    }

    @Override
    public void setCurrentItem(int currentItem, boolean anim) {
        super.setCurrentItem(currentItem, anim);
    }

    /**
     * Dispatch stays with the library; for a view group, dispatchTouchEvent is what calls
     * onInterceptTouchEvent below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getCurrentItem() {
        return super.getCurrentItem();
    }

    @Override
    public Indicator.OnItemSelectedListener getOnItemSelectListener() {
        return super.getOnItemSelectListener();
    }

    @Override
    public void setOnIndicatorItemClickListener(Indicator.OnIndicatorItemClickListener onIndicatorItemClickListener) {
        super.setOnIndicatorItemClickListener(onIndicatorItemClickListener);
    }

    @Override
    public Indicator.OnIndicatorItemClickListener getOnIndicatorItemClickListener() {
        return super.getOnIndicatorItemClickListener();
    }

    @Override
    public void setOnTransitionListener(Indicator.OnTransitionListener onTransitionListener) {
        super.setOnTransitionListener(onTransitionListener);
    }

    @Override
    public Indicator.OnTransitionListener getOnTransitionListener() {
        return super.getOnTransitionListener();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        super.setScrollBar(scrollBar);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        super.onPageScrollStateChanged(position);
    }

    @Override
    public void setItemClickable(boolean itemClickable) {
        super.setItemClickable(itemClickable);
    }

    @Override
    public int getPreSelectItem() {
        return super.getPreSelectItem();
    }

    @Override
    public View getItemView(int position) {
        return super.getItemView(position);
    }

    /**
     * Returning true makes Android send the rest of the gesture to this view's own onTouchEvent
     * and an ACTION_CANCEL to the child that had it, so a tab stops reacting once the drag is
     * judged vertical.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are measured on the screen, so the start point does not shift if
                // the view moves during the drag.
                downX = ((int) ev.getRawX());
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否滚动
                int moveY = (int) ev.getRawY();
                Log.e("MyScrollIndicator","moveY:"+moveY+" downY "+downY);
                // Only vertical distance counts, in either direction, and the test is strictly
                // greater than ten: with downY 400, a move to 411 or 389 gives 11 and intercepts,
                // while 410 gives 10 and does not.
                if (Math.abs(moveY - downY) > 10) {
                    return true;
                }
                break;
        }
        // DOWN, moves within the threshold and every other action defer to the library's
        // interception.
        return super.onInterceptTouchEvent(ev);
    }
}
