/*
 * Two callbacks, each receiving one boolean flag for its own setting.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherIsDrawListener {
    void DoubleTeacherIsDraw(boolean enabled);

    void DoubleTeacherIsSetUpTeacher(boolean enabled);
}
