// Stand-in for SmartRefreshLayout 1.x (not served): the plain header that says what a pull does.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    /** The gap between the arrow and the text, in dp; this plain header draws no arrow. */
    public ClassicsHeader setDrawableMarginRight(float dp) {
        // Ignored here, as is setDrawableSize; ClassicsHeader itself applies these values to its
        // arrow and progress images.
        return this;
    }

    /** The arrow's size, in dp; this plain header draws no arrow. */
    public ClassicsHeader setDrawableSize(float dp) {
        return this;
    }

    public ClassicsHeader setAccentColor(int color) {
        setTextColor(color);
        return this;
    }
}
