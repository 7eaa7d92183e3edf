/*
 * One callback receiving broadcast content as a string.
 */
package com.bokecc.sskt.base.callback;

public interface OnRoomBroadcastListener {
    void onReceiveContent(String data);
}
