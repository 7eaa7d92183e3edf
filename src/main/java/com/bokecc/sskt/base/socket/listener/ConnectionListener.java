/*
 * Callbacks fired as the room socket connects, retries, reconnects, drops or stops retrying.
 */
package com.bokecc.sskt.base.socket.listener;

/** Connection states of the room socket. */
public interface ConnectionListener {
    void onConnect();

    void onReconnecting();

    void onReconnect();

    void onDisconnect();

    void onReconnectFailed();
}
