/*
 * One callback that hands over a string payload.
 */
package com.bokecc.sskt.base.callback;

public interface OnFollowUpdateListener {
    void onFollow(String data);
}
