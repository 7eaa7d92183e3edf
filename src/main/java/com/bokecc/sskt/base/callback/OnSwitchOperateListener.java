/*
 * One callback receiving a single string payload.
 */
package com.bokecc.sskt.base.callback;

public interface OnSwitchOperateListener {
    void onSwitchOperate(String data);
}
