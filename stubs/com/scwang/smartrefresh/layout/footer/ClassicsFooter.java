// Stand-in for SmartRefreshLayout 1.x (not served): the plain footer that says what a pull does.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    /** The footer's text when there is no more to load. */
    public ClassicsFooter setNoMoreData(boolean noMoreData) {
        // False blanks the text here; ClassicsFooter itself goes back to its pull-up prompt.
        setText(noMoreData ? "没有更多了" : "");
        return this;
    }

    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(size);
        return this;
    }
}
