/*
 * Four no-argument callbacks for connect, disconnect, reconnect and reconnecting states.
 */
package com.bokecc.sskt.base.callback;

public interface IMServerListener {
    void onIMConnect();

    void onIMDisconnect();

    void onIMReconnect();

    void onIMReconnecting();
}
