/*
 * A stop callback, plus a timer callback carrying two long values.
 */
package com.bokecc.sskt.base.callback;

public interface OnRoomTimerListener {
    void onStop();

    void onTimer(long value, long value1);
}
