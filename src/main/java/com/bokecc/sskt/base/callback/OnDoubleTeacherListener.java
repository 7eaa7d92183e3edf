/*
 * One callback reporting a single boolean flag.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherListener {
    void isDoubleTeacher(boolean enabled);
}
