/*
 * One callback carrying a string and a boolean lock state.
 */
package com.bokecc.sskt.base.callback;

public interface OnLockListener {
    void onLock(String data, boolean enabled);
}
