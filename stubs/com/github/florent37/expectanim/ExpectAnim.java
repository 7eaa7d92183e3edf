package com.github.florent37.expectanim;

import android.view.View;

import com.github.florent37.expectanim.core.Expectations;
import com.github.florent37.expectanim.listener.AnimationStartListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ExpectAnim library (not served): views are told the state to reach
 * ({@code expect(view).toBe(...)}); {@code setPercent} puts each view that part of the way from
 * where it was when the animation was built to that state, {@code start} all the way and
 * {@code reset} back. Only the alpha is animated.
 */
public class ExpectAnim {
    private final Map<View, Float> targets = new LinkedHashMap<>();
    private final Map<View, Float> starts = new LinkedHashMap<>();
    private final List<AnimationStartListener> startListeners = new ArrayList<>();
    private View current;
    private long duration;

    public ExpectAnim expect(View view) {
        current = view;
        return this;
    }

    public ExpectAnim toBe(Expectations.Expectation... expectations) {
        for (Expectations.Expectation e : expectations) {
            Float alpha = e.getAlpha();
            if (alpha != null && current != null) {
                targets.put(current, alpha);
            }
        }
        return this;
    }

    public ExpectAnim toAnimation() {
        for (View view : targets.keySet()) {
            starts.put(view, view.getAlpha());
        }
        return this;
    }

    public ExpectAnim setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ExpectAnim addStartListener(AnimationStartListener listener) {
        startListeners.add(listener);
        return this;
    }

    public void setPercent(float percent) {
        for (Map.Entry<View, Float> e : targets.entrySet()) {
            Float start = starts.get(e.getKey());
            float from = start == null ? e.getKey().getAlpha() : start;
            e.getKey().setAlpha(from + (e.getValue() - from) * percent);
        }
    }

    /**
     * This stub jumps straight to the end state and ignores the duration, where ExpectAnim
     * animates over it; the start listeners run before the views change.
     */
    public ExpectAnim start() {
        for (AnimationStartListener l : startListeners) {
            l.onAnimationStart(this);
        }
        setPercent(1f);
        return this;
    }

    public void reset() {
        setPercent(0f);
    }
}
