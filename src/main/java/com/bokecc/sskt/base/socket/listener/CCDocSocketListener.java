package com.bokecc.sskt.base.socket.listener;

/** Document messages of the room socket: page turns, PPT animations, strokes, and the socket's reconnect. */
public interface CCDocSocketListener {
    void PageChangeListener(String data);

    void PPtAnimationListener(String data);

    void drawlistenerlistener(String data);

    void onReconnect();
}
