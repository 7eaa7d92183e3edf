/*
 * One callback, and it takes no arguments at all.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherSpeakDown {
    void doubleTeacherSpeakDown();
}
