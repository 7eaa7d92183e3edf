/*
 * Stream engine event callbacks: sound levels for local capture and for a list of streams, play
 * and publish quality stats, and server connection and init status. They also cover route
 * optimization start, stop and error, and remote streams offered for subscription or removed,
 * wrapped in SubscribeRemoteStream. Many of them take no arguments.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.live.model.QualityStats;
import com.bokecc.live.model.SoundLevelInfo;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import java.util.List;

public interface OnNotifyStreamListener {
    void onCaptureSoundLevelUpdate(SoundLevelInfo soundLevelInfo);

    void onPlayQuality(String data, QualityStats qualityStats);

    void onPublishQuality(QualityStats qualityStats);

    void onReloadPreview();

    void onRouteOptimizationError(String data);

    void onServerConnected();

    void onServerDisconnected();

    void onServerInitFail();

    void onSoundLevelUpdate(List<SoundLevelInfo> list);

    void onStartRouteOptimization();

    void onStopRouteOptimization();

    void onStreamAllowSub(SubscribeRemoteStream subscribeRemoteStream);

    void onStreamError();

    void onStreamRemoved(SubscribeRemoteStream subscribeRemoteStream);

    void onStudentDownMai();
}
