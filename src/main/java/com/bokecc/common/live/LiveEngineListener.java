/*
 * Callbacks an engine adapter sends up for each stage of a session: engine setup, channel join,
 * publishing and receiving streams, SDP and ICE candidate data, the first decoded remote frame,
 * connection loss and recovery, quality and sound-level reports, and users joining or leaving.
 * Failure callbacks carry the engine's numeric code and, where given, a message and stream id, so
 * the client can tell which step and which stream failed.
 */
package com.bokecc.common.live;

import com.bokecc.live.model.QualityStats;
import com.bokecc.live.model.SoundLevelInfo;
import com.bokecc.live.model.StreamViewState;

import java.util.HashMap;
import java.util.List;

/** What an RTC engine adapter (LiveManager) reports to the room client. */
public interface LiveEngineListener {
    void onInitSuccess();

    void onInitFailure(int code);

    void onJoinChannelSuccess();

    void onJoinFailure(int code);

    void onPublishSuccess(String streamId);

    void onPublishFailure(String streamId, int code, String errorMsg);

    void onRemoteStreamSuccess(String streamId);

    void onRemoteStreamFailure(String streamId, int errCode, String errorMsg);

    void onCameraOpen(int time, int isOpen);

    void onWebrtcSendSdp(String streamId, String sdp, String sdpType);

    void onWebrtcSendIceCandidate(String streamId, String label, int candidate, String candidateSdp);

    void onFirstRemoteVideoDecoded(int width, int height, int second, int streamType);

    void onLiveEvent(int errorCode, HashMap<String, String> params);

    void onDisconnect();

    void onReconnect();

    void onPublishQuality(QualityStats qualityStats);

    void onPlayQuality(String streamId, QualityStats qualityStats);

    void onSoundLevelUpdate(List<SoundLevelInfo> list);

    void onCaptureSoundLevelUpdate(SoundLevelInfo soundLevelInfo);

    void onUserJoined(StreamViewState state);

    void onUserOffline(StreamViewState state, boolean isSelf);
}
