package com.github.florent37.expectanim.core;

import android.view.View;

/**
 * Stand-in for ExpectAnim's expectation factory (the library is not served; its factory methods
 * are called under their renamed names, those whose body shows what they give named by it). Each
 * expectation is the alpha a view should reach; the others (position, size) keep the view as it is.
 */
public class Expectations {

    /** An end state of a view: its alpha, or null to leave the alpha as it is. */
    public static class Expectation {
        final Float alpha;

        Expectation(Float alpha) {
            this.alpha = alpha;
        }

        public Float getAlpha() {
            return alpha;
        }
    }

    /** At its original place. */
    public static Expectation a() {
        return new Expectation(null);
    }

    public static Expectation alpha(float alpha) {
        return new Expectation(alpha);
    }

    /** Scaled to the given factors. */
    public static Expectation a(float scaleX, float scaleY) {
        return new Expectation(null);
    }

    /** At its original size. */
    public static Expectation b() {
        return new Expectation(null);
    }

    /** Over the other view. */
    public static Expectation b(View other) {
        return new Expectation(null);
    }

    public static Expectation visible() {
        return new Expectation(1f);
    }

    public static Expectation invisible() {
        return new Expectation(0f);
    }
}
