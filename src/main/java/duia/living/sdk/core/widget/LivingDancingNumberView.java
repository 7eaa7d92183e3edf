/*
 * A TextView that uses a ValueAnimator to animate its text from 0 up to a target integer over a
 * duration that can be set.
 */
package duia.living.sdk.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A number that counts up to its new value. */
public class LivingDancingNumberView extends AppCompatTextView {
    /**
     * In milliseconds; 1000 unless setDuration changes it, and read only when dance starts.
     */
    private long duration = 1000;

    public LivingDancingNumberView(Context context) {
        super(context);
    }

    public LivingDancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Counts from 0 up to value over the duration. */
    public void dance(int value) {
        // Always starts at 0 rather than at the number shown, so dance(50) runs 0 up to 50 over
        // one second.
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(duration);
        // Each frame writes the current interpolated integer as text, and the last frame shows
        // value itself.
        animator.addUpdateListener(a -> setText(String.valueOf(a.getAnimatedValue())));
        animator.start();
    }
}
