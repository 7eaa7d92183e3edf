/*
 * Receives a call's response or the throwable that ended it.
 */
package com.bokecc.sskt.base.common.network.net;

public interface EasyCallback {
    void onResponse(EasyCall call, EasyResponse response);

    void onFailure(EasyCall call, Throwable t);
}
