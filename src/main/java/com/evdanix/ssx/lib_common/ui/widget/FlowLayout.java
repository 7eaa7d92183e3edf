/*
 * Lays the group's children out in rows while keeping RadioGroup's checking behaviour. onMeasure
 * and onLayout walk the visible children with the same wrap rule, so the measured height matches
 * the rows actually placed. A child moves to a new row when it would pass the inner width, unless
 * it is first in its row. Rows and items are spaced by the same gap.
 */
package com.evdanix.ssx.lib_common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons flow left to right and wrap onto new lines; one button is checked at a time.
 */
public class FlowLayout extends RadioGroup {
    private static final int GAP = 8;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int gap() {
        // GAP is in dp. Multiplying by the display density gives pixels, truncated toward zero;
        // e.g. 16 px at density 2.
        return (int) (GAP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width left for children inside the padding. The group itself always takes the full
        // width it was given.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and neither start nor end a row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps a child that is wider than the row on a row of its own rather than
            // leaving an empty line before it. x already includes the gap after the previous
            // child: with maxWidth 300, gap 16 and a first child 200 wide, x is 216, so a second
            // child 90 wide wraps because 306 > 300.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + gap();
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + gap();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The loop adds a row's height only when the next row starts, so the last row is added
        // here, with no gap after it. resolveSize keeps the total within an AT_MOST or EXACTLY
        // limit.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is the width the parent gave. When it equals the measured width, rows break
        // exactly where onMeasure counted them.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += lineHeight + gap();
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            // Children keep their measured size. left is offset by the left padding, and y starts
            // at the top padding.
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
