/*
 * One callback that hands the implementer a string payload.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherDocListener {
    void doubleTeacherToDoc(String data);
}
