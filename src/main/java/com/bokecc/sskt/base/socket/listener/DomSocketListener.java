/*
 * A single callback handing over each widget operation as raw text.
 */
package com.bokecc.sskt.base.socket.listener;

/** Courseware widget (dom) operations of the room socket. */
public interface DomSocketListener {
    void onDomOperateMessage(String data);
}
