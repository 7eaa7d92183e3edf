/*
 * Draws one dot per page, with the current dot twice as wide, and sizes itself from the page
 * count. onPageChanged remeasures because the width depends on the count. onPageSelected only
 * redraws, because the size stays the same.
 */
package com.evdanix.posters.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The banner's page dots: the current page's dot is drawn stretched into a capsule. */
public class BezierIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private int count;
    private int current;

    public BezierIndicator(Context context) {
        super(context);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** Called by the banner when its pages change. */
    public void onPageChanged(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Makes room for count slots of 4r plus 2r: with r = 6 px and 3 pages that is 84 px wide
        // and 24 px high. One page or none gives zero width.
        int width = count <= 1 ? 0 : (int) (count * radius * 4 + radius * 2);
        setMeasuredDimension(width, (int) (radius * 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        float cy = getHeight() / 2f;
        float x = radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            // The current dot is 4r wide and the others 2r, each followed by a 2r gap, starting r
            // in from the left edge.
            float width = i == current ? radius * 4 : radius * 2;
            rect.set(x, cy - radius, x + width, cy + radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += width + radius * 2;
        }
    }
}
