/*
 * Seven callbacks covering kick-out, the queue, room context and an int update, plus setting
 * switches delivered as a UserSettingResult and one user's hand-up flag.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.UserSettingResult;

public interface OnBarLeyListener {
    void onAllowKickOut();

    void onKickOut(String data);

    void onQueueMai(String data);

    void onRoomContext(String data);

    void onUpdate(int value);

    void switchSetting(UserSettingResult userSettingResult);

    void onHandup(String userId, boolean handup);
}
