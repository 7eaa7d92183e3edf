/*
 * One callback receiving a single string payload.
 */
package com.bokecc.sskt.base.callback;

public interface OnPPTTriggerListener {
    void onPPTTrigger(String data);
}
