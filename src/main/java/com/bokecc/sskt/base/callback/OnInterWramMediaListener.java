/*
 * One callback delivering a string payload to the implementer.
 */
package com.bokecc.sskt.base.callback;

public interface OnInterWramMediaListener {
    void onInterWram(String data);
}
