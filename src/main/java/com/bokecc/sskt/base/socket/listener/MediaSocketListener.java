/*
 * Callbacks for media and audio sync, inserted media, warm-up, broadcasts, announcements, failed
 * stream publishing and room mode toggles. Structured payloads arrive as JSONObject, and plain
 * ones as strings, ids, booleans or int status codes.
 */
package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.CCCustomBean;

import org.json.JSONObject;

/** Media, broadcast and room-mode messages of the room socket. */
public interface MediaSocketListener {
    void onMediaSync(JSONObject value);

    void onAudioSync(JSONObject value);

    void onInsertMedia(JSONObject media);

    void onWarmOpen(String action);

    void onWarmClose(String action);

    void onPublishMessage(JSONObject data);

    void onRtmpSync(boolean classLive);

    void onUpdateStatus(CCCustomBean bean);

    void onSwitchOn();

    void onSwitchOff();

    void onBroadcastMessage(String data);

    void onAnnouncement(String data);

    void onPublishStreamException(String userId, String streamId);

    void roomGroup(int status);

    void speakRotate(int status);
}
