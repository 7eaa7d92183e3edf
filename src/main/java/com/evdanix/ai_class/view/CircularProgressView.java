/*
 * Draws a segmented ring from a list of values and a parallel list of colour lists. onDraw sums
 * the values and gives each segment a sweep in proportion to its share. The segments are laid end
 * to end, clockwise from 12 o'clock, and the i-th colour list paints the i-th value.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring split in segments, one a value, each as long as its share of the sum and painted with its
 * colours (a gradient along the segment).
 */
public class CircularProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Empty until setData. setData stores the caller's lists themselves, so later changes to them
     * appear on the next draw.
     */
    private List<Float> values = new ArrayList<>();
    private List<List<Integer>> colors = new ArrayList<>();

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setData(List<Float> values, List<List<Integer>> colors) {
        this.values = values;
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = 0;
        for (Float value : values) {
            sum += value;
        }
        // Nothing is drawn while the list is empty or the values add up to zero or less, which
        // also avoids dividing by zero below.
        if (sum <= 0) {
            return;
        }
        // The stroke is a tenth of the shorter side: a 200x300 view gets a 20px stroke and an oval
        // inset by 10px.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        float start = -90;
        for (int i = 0; i < values.size(); i++) {
            // For example, values 1 and 3 give a sum of 4 and sweeps of 90 and 270 degrees, so the
            // first segment ends at 3 o'clock.
            float sweep = 360 * values.get(i) / sum;
            List<Integer> segmentColors = i < colors.size() ? colors.get(i) : null;
            if (segmentColors != null && segmentColors.size() > 1) {
                int[] gradient = new int[segmentColors.size()];
                for (int c = 0; c < gradient.length; c++) {
                    gradient[c] = segmentColors.get(c);
                }
                // The gradient spans the whole view from its top-left to its bottom-right corner,
                // and each segment shows the part of it under its arc. The null positions spread
                // the colours evenly.
                paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), gradient, null, Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                // A single colour paints a solid segment, and a missing or empty colour list falls
                // back to the fixed default colour.
                paint.setColor(segmentColors != null && !segmentColors.isEmpty() ? segmentColors.get(0) : 0xFF999999);
            }
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
