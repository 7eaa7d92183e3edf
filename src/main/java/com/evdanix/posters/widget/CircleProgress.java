/*
 * Counts down by animating remaining from 1 to 0 over DURATION, redrawing the ring's sweep on each
 * frame. The countdown is started by onAttachedToWindow or onVisibilityChanged, whichever first
 * finds the view attached and shown. The animator field makes it start at most once per view.
 * Detaching cancels it, and a cancelled run never reaches the callback.
 */
package com.evdanix.posters.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.evdanix.posters.model.PosterBean;

/**
 * The splash poster's countdown: a round "skip" button whose ring runs down while the poster is
 * shown. The countdown starts when the view becomes visible; when it ends the callback hears
 * {@code isCoolDown(true, null)}.
 */
public class CircleProgress extends View {

    public interface CoolDownCallback {
        /**
         * @param isTime     true: the splash time is over (or was skipped)
         * @param posterBean the poster the user tapped, or null
         */
        void isCoolDown(boolean isTime, PosterBean posterBean);
    }

    /**
     * Countdown length in milliseconds.
     */
    private static final long DURATION = 3000;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused in every onDraw so that drawing allocates nothing.
     */
    private final RectF ringBounds = new RectF();

    private CoolDownCallback coolDownCallback;
    private ValueAnimator animator;
    /** The part of the time still left, from 1 down to 0. */
    private float remaining = 1f;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0x66000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setCoolDownCallback(CoolDownCallback coolDownCallback) {
        this.coolDownCallback = coolDownCallback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isShown also needs every ancestor to be visible, so a view inside a hidden parent waits
        // for onVisibilityChanged.
        if (isShown()) {
            startCountDown();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor's visibility changes, and it can come before
        // attach; hence the attach and isShown checks.
        if (visibility == VISIBLE && isAttachedToWindow() && isShown()) {
            startCountDown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void startCountDown() {
        // Once created, the animator is kept even after it is cancelled, so a later attach or
        // visibility change does not start a second countdown.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                remaining = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel calls onAnimationCancel and then onAnimationEnd, so this flag
            // keeps a cancelled countdown from reporting that the time is over.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && coolDownCallback != null) {
                    coolDownCallback.isCoolDown(true, null);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the largest circle that fits the view; the ring is inset by half its stroke so that
        // its outer edge stays inside that circle.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        float inset = ringPaint.getStrokeWidth() / 2;
        ringBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // Starts at 12 o'clock (-90°) and sweeps clockwise: remaining 0.25 draws a 90° arc.
        canvas.drawArc(ringBounds, -90, 360 * remaining, false, ringPaint);
        // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down far enough to centre the text on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText("跳过", cx, baseline, textPaint);
    }
}
