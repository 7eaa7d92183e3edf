/*
 * Callbacks for the room socket's class start and stop, head counts, room context, user settings,
 * kick-outs, locks, device failures and teacher-set switches. Most pass raw message text, and the
 * rest pass a Count or parsed values such as modes, flags, stream ids or platform names.
 */
package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.Count;

/** Class state, room context, user settings and room switches of the room socket. */
public interface LiveSocketListener {
    void startlivelistener(String data);

    void stoplistener(String data);

    void roomusercountlistener(Count count);

    void RoomContextListener(String data);

    void onSpeakContext(String data);

    void usersettinglistener(String data);

    void KickOutListener(String data);

    void locklistener(String data);

    void devicefaillistener(String data);

    void teatcherdownlistener();

    void onUpdate(int mediaMode);

    void onGag(boolean allowChat);

    void onUpdateLianmaiMode(int mode);

    void onFollow(String userId);

    void onAllowAudio(boolean allowAudio);

    void onAllowKickOut();

    void OnTalkerAudioStatus(int open);

    void videoScale(String streamId, String type);

    void onTeacherSwitchPlatform(String platformType, String platformAccount);

    void onTalkerSwitchPlatform();
}
