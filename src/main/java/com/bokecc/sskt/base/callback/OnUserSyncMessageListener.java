/*
 * One callback carrying a single long value.
 */
package com.bokecc.sskt.base.callback;

public interface OnUserSyncMessageListener {
    void OnUserSyncMessageReceived(long value);
}
