/*
 * One callback carrying a single boolean flag.
 */
package com.bokecc.sskt.base.callback;

public interface OnTeacherGoListener {
    void OnTeacherGo(boolean enabled);
}
