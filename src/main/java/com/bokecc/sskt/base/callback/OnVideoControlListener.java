/*
 * One callback that takes two strings.
 */
package com.bokecc.sskt.base.callback;

public interface OnVideoControlListener {
    void OnVideoControl(String data, String data1);
}
