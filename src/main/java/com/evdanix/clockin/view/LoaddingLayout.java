/*
 * Overlays a single centred line of state text on a page. Each show method sets a string resource
 * and makes the layer visible. showContent and hideLoading both hide the whole layer, so the page
 * underneath shows.
 */
package com.evdanix.clockin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.clockin.R;

/**
 * The state layer over a clock-in page: loading, error, empty or network error, each a line of
 * text; showContent and hideLoading get it out of the way.
 */
public class LoaddingLayout extends FrameLayout {

    private final TextView stateTv;

    public LoaddingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateTv = new TextView(context);
        addView(stateTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        show(R.string.clock_loading);
    }

    public void showError() {
        show(R.string.clock_load_error);
    }

    public void showEmpty() {
        show(R.string.clock_no_data);
    }

    public void showNetError() {
        show(R.string.clock_net_error);
    }

    public void showContent() {
        setVisibility(View.GONE);
    }

    public void hideLoading() {
        setVisibility(View.GONE);
    }

    /**
     * text is a string resource id. It is set before the layer becomes visible.
     */
    private void show(int text) {
        stateTv.setText(text);
        setVisibility(View.VISIBLE);
    }
}
