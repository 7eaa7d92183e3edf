package com.bokecc.im.engine.listener;

/** The IM socket's connection states. */
public interface ConnectionListener {
    void onConnect();

    void onReconnecting();

    void onReconnect();

    void onDisconnect();
}
