/*
 * Singleton that starts and stops remote streams by id, forwarding both calls to ZegoRoom's live
 * room object.
 */
package com.bokecc.resolution;

import android.view.View;

import com.zego.zegoliveroom.a.k;

/** Playing remote streams of the Zego room. */
public class ZegoPlayer {
    private static final ZegoPlayer INSTANCE = new ZegoPlayer();

    private k callback;

    public static ZegoPlayer getInstance() {
        return INSTANCE;
    }

    public void setPlayerCallback(k callback) {
        this.callback = callback;
    }

    public boolean startPlaying(String streamId, View view) {
        // Returns the live room's result unchanged.
        return ZegoRoom.getInstance().getLiveRoom().startPlayingStream(streamId, view);
    }

    public void stopPlaying(String streamId) {
        // Stops by id only; no playing state is kept here.
        ZegoRoom.getInstance().getLiveRoom().stopPlayingStream(streamId);
    }
}
