/*
 * Join and exit callbacks, each receiving a CCUserRoomStatus for the user.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUserRoomStatus;

public interface OnUserRoomStatus {
    void OnExitRoomUser(CCUserRoomStatus cCUserRoomStatus);

    void OnJoinRoomUser(CCUserRoomStatus cCUserRoomStatus);
}
