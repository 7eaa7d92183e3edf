/*
 * Draws a progress ring from 0 to 100 and can animate it. setProgress clamps the value, cancels
 * any running animation and redraws. setProgressWithAnimation first resets to 0 through
 * setProgress, then runs a ValueAnimator that writes the field directly on each frame. onDraw
 * reads the shared progress field and paints a full background circle, then the progress arc
 * starting at 12 o'clock.
 */
package com.evdanix.ai_class.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A ring that shows a progress from 0 to 100: a background circle and a progress arc from the top,
 * clockwise. Colours are given as colour resources.
 */
public class AiReportCircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    /**
     * The running animation, if any, kept so that a later setProgress or a new animation can
     * cancel it.
     */
    private ValueAnimator animator;

    public AiReportCircularProgressView(Context context) {
        this(context, null);
    }

    public AiReportCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3dp stroke in pixels, such as 6px at density 2. Both paints share it so that the arc
        // lies exactly over the background circle.
        float width = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(0xFFF8F8F8);
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeWidth(width);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setColor(0xFFCB982A);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it against the view's context.
     */
    public void setBackColor(int colorRes) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setProgColor(int colorRes) {
        progPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Moves from 0 to the progress over duration milliseconds. */
    public void animateProgress(int progress, long duration) {
        setProgressWithAnimation(progress, duration);
    }

    /** Moves from 0 to the progress over duration milliseconds. */
    public void setProgressWithAnimation(int progress, long duration) {
        // This also cancels a previous animation, so two animators never write progress at the
        // same time.
        setProgress(0);
        final int target = Math.max(0, Math.min(100, progress));
        animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            // Writes the field directly, because going through setProgress would cancel this very
            // animator.
            AiReportCircularProgressView.this.progress = (int) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backPaint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke, because a stroke is centred on its path. With a 6px
        // stroke the oval is inset 3px and the ring stays inside the view.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // -90 degrees is 12 o'clock, so progress 25 gives a sweep of 90 that ends at 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progPaint);
    }
}
