/*
 * Receives either the raw response text or a code and message.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

public interface OKHttpStatusListener {
    void onSuccessed(String result);

    void onFailed(int code, String errorMsg);
}
