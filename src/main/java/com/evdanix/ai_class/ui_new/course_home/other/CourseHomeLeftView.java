/*
 * A plain view that fills its whole bounds with one solid colour; setBgColor changes the paint's
 * colour and invalidates, so onDraw repaints the full rectangle.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The class home header's left piece, painted in the colour the title bar has while the header
 * collapses.
 */
public class CourseHomeLeftView extends View {
    /**
     * Shared by setBgColor and onDraw; until a colour is set, drawing uses Paint's default colour
     * (black).
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CourseHomeLeftView(Context context) {
        this(context, null);
    }

    public CourseHomeLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
