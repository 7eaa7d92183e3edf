/*
 * One error callback that takes two strings.
 */
package com.bokecc.sskt.base.callback;

public interface OnRecivePublishError {
    void onError(String data, String data1);
}
