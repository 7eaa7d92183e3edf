package com.bokecc.sskt.base.socket.listener;

/** Chat messages of the room socket. */
public interface ChatSocketListener {
    void chatmessagelistener(String data);

    void chatimagelistener(String data);
}
