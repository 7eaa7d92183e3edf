package com.bokecc.sskt.base.socket.listener;

/** PPT trigger messages of the room socket. */
public interface CCPPTTriggerListener {
    void onCCPPTTriggerListener(String data);
}
