/*
 * Two no-argument callbacks, one for class start and one for stop.
 */
package com.bokecc.sskt.base.callback;

public interface OnClassStatusListener {
    void onStart();

    void onStop();
}
