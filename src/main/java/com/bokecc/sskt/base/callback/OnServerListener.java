/*
 * Connection lifecycle callbacks, with onDisconnect overloaded both with and without an int.
 */
package com.bokecc.sskt.base.callback;

public interface OnServerListener {
    void onConnect();

    void onDisconnect();

    void onDisconnect(int value);

    void onReconnect();

    void onReconnectFailed();

    void onReconnecting();
}
