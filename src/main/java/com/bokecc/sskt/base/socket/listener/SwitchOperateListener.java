/*
 * A single callback handing over widget switch settings as raw text.
 */
package com.bokecc.sskt.base.socket.listener;

/** Widget operation switches of the room socket. */
public interface SwitchOperateListener {
    void onSwitchOperateSettings(String data);
}
