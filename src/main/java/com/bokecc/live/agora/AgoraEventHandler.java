/*
 * Callbacks that AgoraLiveManager implements in one anonymous instance, registered in init through
 * engine.getEventHandler().addHandler and removed in destroy; the implementations log events,
 * update cached stats or forward translated events to the listener.
 */
package com.bokecc.live.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AgoraEventHandler {

    void onLeaveChannel();

    void onLastmileQuality(int quality);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    /**
     * The implementation treats uid 0 as the local user and stores both values; any other uid
     * updates that user's cached stats.
     */
    void onRemoteQuality(int uid, int txQuality, int rxQuality);

    void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult);

    void onRemoteVideoStats(IRtcEngineEventHandler.f stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.g stats);

    void onLocalPublishStats(IRtcEngineEventHandler.h stats);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onSoundLevelUpdate(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onConnectionLost();

    void onError(int err);

    void onUserOffline(final int uid, int reason);

    void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);
}
