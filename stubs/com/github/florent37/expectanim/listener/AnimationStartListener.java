package com.github.florent37.expectanim.listener;

import com.github.florent37.expectanim.ExpectAnim;

/** Stand-in for ExpectAnim's start listener (the library is not served). */
public interface AnimationStartListener {
    void onAnimationStart(ExpectAnim expectAnim);
}
