package com.evdanix.wulivideo.core.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** The players' loading spin: one turn a second around the view's centre, repeated. */
public class LoadingAnimUtils {

    /**
     * The context is not read. Each call builds a new animation, so two views never share one
     * running instance.
     */
    public static Animation createLoadingAnimation(Context context) {
        // A pivot of 0.5 of the view's own width and height is its centre. A linear interpolator
        // over 0 to 360 degrees keeps the speed constant, so the spin shows no pause where each
        // repeat wraps round.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }
}
