/*
 * One callback whose only argument is an int duration.
 */
package com.bokecc.sskt.base.callback;

public interface OnReceiveNamedListener {
    void onReceived(int duration);
}
