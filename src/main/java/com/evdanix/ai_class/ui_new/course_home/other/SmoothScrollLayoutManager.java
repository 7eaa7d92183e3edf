/*
 * Makes programmatic smooth scrolls run at a fixed speed per inch by supplying a custom
 * LinearSmoothScroller; normal layout and finger scrolling keep LinearLayoutManager's behavior.
 * The three constructors only forward to the matching LinearLayoutManager ones.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super( context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super( context, orientation, reverseLayout);
    }

    public SmoothScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super( context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call, and only its speed is overridden.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This gives 20 ms per inch of travel, below the library default of 25, so scrolls
                // run a little faster; at 480 dpi that is about 0.042 ms per pixel, so 2400 px (5
                // inches) takes about 100 ms.
                return 20f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        // Starting a new smooth scroll stops any smooth scroll already running on this layout
        // manager.
        startSmoothScroll(smoothScroller);
    }
}
