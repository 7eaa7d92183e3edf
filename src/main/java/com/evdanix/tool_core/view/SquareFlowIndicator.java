/*
 * Draws count squares of 6 dp with 4 dp gaps in one row: white for the current index and
 * half-transparent white for the rest. setCount measures and draws again, while setCurrentIndex
 * only redraws because the size doesn't change.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of small squares, one per page, the current one highlighted.
 */
public class SquareFlowIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float side;
    private final float gap;
    private int count;
    private int currentIndex;

    public SquareFlowIndicator(Context context) {
        this(context, null);
    }

    public SquareFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The sizes scale with density; at density 2 a square is 12 px and a gap 8 px.
        side = 6 * density;
        gap = 4 * density;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gaps fall only between squares, so 3 squares at density 2 give 3*12 + 2*8 = 52 px. The
        // parent's measure specs are ignored.
        int width = count <= 0 ? 0 : (int) (count * side + (count - 1) * gap);
        setMeasuredDimension(width, (int) side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            // An alpha of 0x80 is about half opacity; an index outside 0 to count-1 leaves every
            // square dim.
            paint.setColor(i == currentIndex ? Color.WHITE : 0x80FFFFFF);
            float left = i * (side + gap);
            canvas.drawRect(left, 0, left + side, side, paint);
        }
    }
}
