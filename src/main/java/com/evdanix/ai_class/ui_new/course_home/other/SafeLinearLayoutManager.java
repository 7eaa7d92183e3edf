/*
 * Adds exception guards to the smooth-scrolling list layout: an exception thrown while laying out
 * children or while scrolling vertically is printed and swallowed instead of propagating. The
 * constructors only forward to SmoothScrollLayoutManager, so its smooth-scroll speed still
 * applies.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SafeLinearLayoutManager extends SmoothScrollLayoutManager {
    public SafeLinearLayoutManager(Context context) {
        super( context);
    }

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super( context, orientation, reverseLayout);
    }

    public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super( context,attrs,defStyleAttr,defStyleRes);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the superclass layout throws, the stack trace is printed and the layout pass ends
        // without rethrowing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning 0 reports that none of dy was consumed, so the list does not move for this
            // scroll step.
            return 0;
        }
    }
}
