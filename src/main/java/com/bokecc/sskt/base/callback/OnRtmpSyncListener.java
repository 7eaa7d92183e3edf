/*
 * One callback carrying a single boolean flag.
 */
package com.bokecc.sskt.base.callback;

public interface OnRtmpSyncListener {
    void onRtmpSync(boolean enabled);
}
