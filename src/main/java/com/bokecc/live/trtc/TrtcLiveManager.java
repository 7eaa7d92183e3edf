/*
 * Adapts the LiveManager contract to the TRTC SDK. The constructor copies identity and credentials
 * from LiveConfig, and initialize() creates the SDK instance and registers cloudListener; many
 * later calls need that instance. joinChannel enters the room, startPublish and stopPublish switch
 * role, and the preview and remote-view methods hand the SDK a SurfaceView or TXCloudVideoView to
 * draw into. SDK callbacks become LiveEngineListener events: onNetworkQuality stores mapped levels
 * in fields that the next onStatistics copies into QualityStats reports. The resolution and
 * orientation setters rebuild and reapply the whole encoder configuration each time.
 */
package com.bokecc.live.trtc;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bokecc.common.live.LiveEngineListener;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.live.PlayerListener;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.utils.Logger;
import com.bokecc.live.model.QualityStats;
import com.bokecc.live.model.SoundLevelInfo;
import com.bokecc.live.model.StreamViewState;
import com.tencent.trtc.a_2;
import com.tencent.trtc.b_2;
import com.tencent.trtc.c_2;
import com.tencent.trtc.d;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TrtcLiveManager extends LiveManager {
    private final String tag = "TrtcLiveManager";
    /**
     * Null until initialize(). The preview, publish, leaveChannel and destroy methods check for
     * null; the rest use it directly and need initialize() to have run first.
     */
    private a_2 trtcCloud;
    private Context context;
    /**
     * Starts at 62, the code setResolution assigns for 480, so the default encoder config matches
     * a 480 request.
     */
    private int resolution = 62;
    /**
     * Holds 0 or 1 as set by setAppOrientation, and is passed to the encoder unchanged.
     */
    private int orientation = 0;
    private final int fps = 15;
    private String userId;
    private String roomId;
    private int role;
    private int sdkAppId;
    private String userSig;
    /**
     * Read only when a local preview starts, so setCameraType affects the next preview rather than
     * a running one.
     */
    private boolean frontCamera = true;
    private LiveIdProvider liveIdProvider;
    /**
     * When true, joinChannel calls liveIdProvider, which must then be non-null.
     */
    private boolean useLiveIdPrefix;
    /**
     * Written by onNetworkQuality and read by the following onStatistics, both as 0 to 3 levels
     * from mapQualityLevel; both stay 0 until the first network report.
     */
    private int sendQuality = 0;
    private int recvQuality = 0;

    /**
     * Only copies settings, and no SDK object exists yet. config.getAuth() must be non-null, and
     * listener goes into the inherited field that every callback uses.
     */
    public TrtcLiveManager(Context context, LiveConfig config, boolean useLiveIdPrefix, LiveEngineListener listener, LiveIdProvider liveIdProvider) {
        super();
        this.context = context;
        this.listener = listener;
        this.useLiveIdPrefix = useLiveIdPrefix;
        this.liveIdProvider = liveIdProvider;

        this.userId = config.getUserId();
        this.roomId = config.getRoomId();
        this.role = config.getRole();
        this.sdkAppId = config.getAuth().getSdkAppId();
        this.userSig = config.getAuth().getUserSig();

        Logger.log(tag, "TrtcLiveManager?userId=" + userId + "&roomId=" + roomId + "&role=" + role);
    }

    /**
     * Rebuilds the full parameter set from the current fields instead of patching one value, so
     * each setter must update its field before calling here. Example: after setResolution(720), a
     * = 112, c = 15 and d = resolveBitrate(112) = 1200. Needs trtcCloud non-null.
     */
    private void applyEncoderConfig() {
        b_2.h encodeParams = new b_2.h();
        encodeParams.a = this.resolution;
        encodeParams.c = fps;
        // Reads a, so it must come after a is assigned above.
        encodeParams.d = this.resolveBitrate(encodeParams.a);
        encodeParams.b = orientation;
        encodeParams.f = true;
        trtcCloud.setVideoEncoderParams(encodeParams);
        trtcCloud.e(0);
        trtcCloud.d(0);
    }

    @Override
    public void onDelayUpdate(long delay) {

    }

    @Override
    protected SurfaceView createRendererView(Context context) {
        Logger.log(tag, "createRendererView");
        SurfaceView localSurface = new SurfaceView(context);
        localSurface.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        localSurface.setVisibility(View.VISIBLE);
        return localSurface;
    }

    @Override
    public boolean setRenderMode(View view, int mode) {
        // Only TXCloudVideoView is handled, by passing its inner video view on; any other view
        // returns false.
        if (view instanceof TXCloudVideoView) {
            TXCloudVideoView videoView = (TXCloudVideoView) view;
            return setRenderMode(videoView.getVideoView(), mode);
        }
        return false;
    }

    @Override
    public boolean setRenderRegion(View view, int width, int height, int zOrder) {
        // Same delegation as setRenderMode: the wrapper's inner view is passed on, and other views
        // give false.
        if (view instanceof TXCloudVideoView) {
            TXCloudVideoView videoView = (TXCloudVideoView) view;
            return setRenderRegion(videoView.getVideoView(), width, height, zOrder);
        }
        return false;
    }

    @Override
    public SurfaceView startLocalPreviewSurface(Context context, int renderMode) {
        // Before initialize() there is no SDK, so null is returned and no preview starts.
        if (trtcCloud == null) {
            return null;
        }
        Logger.log(tag, "startPreview?renderMode=" + renderMode);
        // Render mode 2 selects fill mode 1; every other mode selects 0.
        if (renderMode == 2) {
            trtcCloud.setLocalViewFillMode(1);
        } else {
            trtcCloud.setLocalViewFillMode(0);
        }
        trtcCloud.h(2);

        final SurfaceView view = createRendererView(context);
        // frontCamera is read here, so the last setCameraType value decides which camera this
        // preview opens.
        trtcCloud.startLocalPreview(frontCamera, new TXCloudVideoView(view));
        return view;
    }

    @Override
    public View startLocalPreview(Context context, int renderMode) {
        if (trtcCloud == null) {
            return null;
        }
        Logger.log(tag, "startPreview?renderMode=" + renderMode);
        if (renderMode == 2) {
            trtcCloud.setLocalViewFillMode(1);
        } else {
            trtcCloud.setLocalViewFillMode(0);
        }
        trtcCloud.h(2);

        final TXCloudVideoView view = new TXCloudVideoView(context);
        view.addCoverView(createCoverView(context));
        trtcCloud.startLocalPreview(frontCamera, view);
        return view;
    }

    @Override
    public void stopPreview() {
        Logger.log(tag, "stopPreview");
        if (trtcCloud == null) {
            return;
        }
        trtcCloud.stopLocalPreview();
        trtcCloud.i();
    }

    @Override
    public boolean setCameraType(boolean frontCamera) {
        Logger.log(tag, "setCameraType");
        this.frontCamera = frontCamera;
        return false;
    }

    @Override
    public void setSoundVolume(int volume) {

    }

    /**
     * Callbacks registered in initialize().
     */
    private c_2 cloudListener = new c_2() {
        @Override
        public void onExitRoom(int reason) {
            Logger.log(tag, "onExitRoom?reason=" + reason);
        }

        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            Logger.log(tag, "onError?errCode=" + errorCode + "&errMsg=" + errorMsg + "&extraInfo=" + extraInfo.toString());
        }

        @Override
        public void onRemoteUserEnterRoom(String remoteUserId) {
            Logger.log(tag, "onRemoteUserEnterRoom?userId=" + remoteUserId);
            // Join and leave events both go through remoteStream, so the listener receives a
            // StreamViewState whose user id and display name are the raw SDK user id.
            listener.onUserJoined(remoteStream(remoteUserId));
        }

        @Override
        public void onRemoteUserLeaveRoom(String remoteUserId, int reason) {
            Logger.log(tag, "onRemoteUserLeaveRoom?userId=" + remoteUserId + "&reason=" + reason);
            listener.onUserOffline(remoteStream(remoteUserId), false);
        }

        @Override
        public void onEnterRoom(long result) {
            Logger.log(tag, "onEnterRoom?result=" + result);
            // A positive result counts as success; zero or negative reports join failure 4001.
            // Example: result -1 calls onJoinFailure(4001).
            if (result > 0) {
                listener.onJoinChannelSuccess();
            } else {
                listener.onJoinFailure(4001);
            }
        }

        @Override
        public void onNetworkQuality(final com.tencent.trtc.b_2.d localQuality, final ArrayList<com.tencent.trtc.b_2.d> remoteQualities) {
            // Both fields are set from the local quality value and kept until the next
            // onStatistics report reads them.
            sendQuality = mapQualityLevel(localQuality.b);
            recvQuality = mapQualityLevel(localQuality.b);
            Logger.log(tag, "onNetworkQuality");
        }

        @Override
        public void onStatistics(final com.tencent.trtc.d statistics) {
            Logger.log(tag, "onStatistics");
            // Any Exception, including one thrown by listener, is caught and printed, so it
            // never reaches the SDK callback.
            try {
                // Every report goes to listener, so nothing is built while it is null.
                if (listener != null) {
                    QualityStats publishQuality = new QualityStats();
                    publishQuality.setIndex(statistics.c);
                    publishQuality.setLevel(statistics.d);
                    publishQuality.setUpLoss(statistics.e);
                    publishQuality.setDownLoss(sendQuality);
                    publishQuality.setBitrate(recvQuality);
                    int size = statistics.h.size();
                    // The per-stream publish values come only from the first entry of
                    // statistics.h; an empty list leaves them at 0.
                    if (size > 0) {
                        publishQuality.setVideoBitrate(statistics.h.get(0).f);
                        publishQuality.setAudioBitrate(statistics.h.get(0).d);
                        publishQuality.setFps(statistics.h.get(0).c);
                        publishQuality.setRtt(statistics.h.get(0).c);
                    }
                    listener.onPublishQuality(publishQuality);

                    // One onPlayQuality call per entry, keyed by that entry's a value; an empty
                    // list produces none.
                    ArrayList<com.tencent.trtc.d.b_2> remoteArray = statistics.i;
                    for (int i = 0; i < remoteArray.size(); i++) {
                        com.tencent.trtc.d.b_2 stats = remoteArray.get(i);
                        QualityStats playQuality = new QualityStats();
                        playQuality.setIndex(statistics.c);
                        playQuality.setLevel(stats.b);
                        playQuality.setUpLoss(stats.b);
                        playQuality.setDownLoss(sendQuality);
                        playQuality.setBitrate(recvQuality);
                        playQuality.setVideoBitrate(stats.h);
                        playQuality.setAudioBitrate(stats.f);
                        playQuality.setFps(stats.e);
                        playQuality.setRtt(stats.e);
                        listener.onPlayQuality(stats.a, playQuality);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUserVoiceVolume(final ArrayList<com.tencent.trtc.b_2.j> volumes, int totalVolume) {
            // A null or empty list produces no callback at all, not even an empty
            // onSoundLevelUpdate.
            if (volumes != null && volumes.size() > 0) {
                List<SoundLevelInfo> soundLevelInfos = new ArrayList<>();
                for (int i = 0; i < volumes.size(); i++) {
                    com.tencent.trtc.b_2.j info = volumes.get(i);
                    String userId = info.a;
                    int volume = info.b;
                    // The entry with this user's own id goes to onCaptureSoundLevelUpdate with an
                    // empty speaker id and is kept out of the list; every other entry is
                    // collected.
                    if (userId.equals(TrtcLiveManager.this.userId)) {
                        SoundLevelInfo soundLevelInfo = new SoundLevelInfo();
                        soundLevelInfo.setSpeakerId("");
                        soundLevelInfo.setVolume(volume);
                        listener.onCaptureSoundLevelUpdate(soundLevelInfo);
                    } else {
                        SoundLevelInfo soundLevelInfo = new SoundLevelInfo();
                        // Keeps the text before the first '-': "abc-12" gives "abc", and an id
                        // without '-' is kept whole.
                        soundLevelInfo.setSpeakerId(userId.split("-")[0]);
                        soundLevelInfo.setVolume(volume);
                        soundLevelInfos.add(soundLevelInfo);
                    }
                }
                // Sent once per callback with all remote entries, and may be empty when only the
                // local user was reported.
                listener.onSoundLevelUpdate(soundLevelInfos);
            }
        }
    };

    /** A remote anchor's stream, named by its user id as the remote views are. */
    private static StreamViewState remoteStream(String remoteUserId) {
        // Audio and video start enabled, and the display name equals the id, so getDisplayName,
        // which the remote-stream calls use as their key, returns the SDK user id.
        StreamViewState state = new StreamViewState();
        state.setUserId(remoteUserId);
        state.setDisplayName(remoteUserId);
        state.setAudioEnabled(true);
        state.setVideoEnabled(true);
        return state;
    }

    @Override
    public void initialize() {
        // Creates the SDK instance that most other methods need, and registers cloudListener
        // before onInitSuccess, so callbacks are wired by the time the app learns that setup
        // succeeded.
        trtcCloud = a_2.b(context);
        trtcCloud.setListener(cloudListener);
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    @Override
    public void setAppOrientation(int orientation) {
        Logger.log(tag, "setAppOrientation:" + orientation);
        // Orientation 1 or 3 gives encoder orientation 0; anything else gives 1. Example: 0
        // becomes 1, and 3 becomes 0.
        if (orientation != 1 && orientation != 3) {
            this.orientation = 1;
        } else {
            this.orientation = 0;
        }
        // Reapplies the full encoder config, which needs initialize() to have run.
        applyEncoderConfig();
    }

    @Override
    public void joinChannel() {
        // Enters with role 21, the value stopPublish switches back to; startPublish later switches
        // to 20.
        Logger.log(tag, "joinChannel");
        b_2.b_3 params = new b_2.b_3();
        params.a = sdkAppId;
        params.b = userId;
        params.c = userSig;
        params.e = roomId;
        params.f = 21;
        if (useLiveIdPrefix) {
            // Example: live id "L1" and user id "u2" give "L1-u2".
            params.h = liveIdProvider.getLiveid() + "-" + userId;
        }

        trtcCloud.k(200);
        trtcCloud.enterRoom(params, 1);
    }

    @Override
    public void setRemoteVideoMirrorMode(int mode) {
        Logger.log(tag, "setRemoteVideoMirrorMode?mode=" + mode);
        b_2.e info = new b_2.e();
        // Modes 0 and 1 both give 1 and every other mode gives 2; the result goes to the local
        // render parameters.
        switch (mode) {
            case 0:
            case 1:
                info.c = 1;
                break;
            default:
                info.c = 2;
                break;
        }
        trtcCloud.setLocalRenderParams(info);
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        Logger.log(tag, "setLocalVideoMirrorMode:" + mirror);
        b_2.e info = new b_2.e();
        // true gives 1 and false gives 2, the same mapping the remote setup methods use for
        // mirror.
        if (mirror) {
            info.c = 1;
        } else {
            info.c = 2;
        }
        trtcCloud.setLocalRenderParams(info);
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
        Logger.log(tag, "enableLocalAudio?b=" + enabled);
        // The SDK takes a mute flag, so enabled is inverted: true unmutes.
        trtcCloud.muteLocalAudio(!enabled);
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        Logger.log(tag, "enableLocalVideo?b=" + enabled);
        trtcCloud.muteLocalVideo(!enabled);
    }

    @Override
    public boolean switchCamera() {
        Logger.log(tag, "switchCamera");
        // Always returns false, whatever the SDK does.
        trtcCloud.switchCamera();
        return false;
    }

    @Override
    public void leaveChannel() {
        Logger.log(tag, "leaveChannel");
        // Stops the local preview before exiting the room; destroy only exits the room and leaves
        // trtcCloud set.
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
        }
    }

    @Override
    public void destroy() {
        Logger.log(tag, "destroy");
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
    }

    @Override
    public String getStreamId() {
        Logger.log(tag, "getStreamId");
        // The stream id is the user id from config.
        return userId;
    }

    @Override
    public void setResolution(int resolution, boolean low) {
        Logger.log(tag, "setResolution:" + resolution);
        // maps the requested height to the SDK's resolution code; other values keep the current one
        switch (resolution) {
            case 240: {
                this.resolution = 56;
                break;
            }
            case 480: {
                this.resolution = 62;
                break;
            }
            case 720: {
                this.resolution = 112;
                break;
            }
            case 1080: {
                this.resolution = 114;
                break;
            }
        }
        // Runs even when no case matched, resending the unchanged configuration.
        applyEncoderConfig();
    }

    @Override
    public SurfaceView setupRemoteVideoSurface(Context context, StreamViewState viewState, int renderMode, boolean mirror) {
        // Render parameters are set before startRemoteView, and both calls address the stream by
        // getDisplayName(), which is the user id unless another display name was set.
        Logger.log(tag, "setupRemoteVideo?uid=" + viewState.getDisplayName() + "&renderMode=" + renderMode + "&mirror=" + mirror);
        b_2.e info = new b_2.e();
        // renderMode 2 gives fill value 1 and others give 0; mirror true gives 1 and false gives
        // 2.
        if (renderMode == 2) {
            info.b = 1;
        } else {
            info.b = 0;
        }
        if (mirror) {
            info.c = 1;
        } else {
            info.c = 2;
        }
        trtcCloud.setRemoteRenderParams(viewState.getDisplayName(), 0, info);
        final SurfaceView view = createRendererView(context);
        trtcCloud.startRemoteView(viewState.getDisplayName(), 0, new TXCloudVideoView(view));
        return view;
    }

    @Override
    public View setupRemoteVideoView(Context context, StreamViewState viewState, int renderMode, boolean mirror) {
        // Same parameter mapping as setupRemoteVideoSurface, but the SDK draws into a new
        // TXCloudVideoView with a cover view, and that wrapper is returned.
        Logger.log(tag, "setupRemoteVideo?uid=" + viewState.getDisplayName() + "&renderMode=" + renderMode + "&mirror=" + mirror);
        b_2.e info = new b_2.e();
        if (renderMode == 2) {
            info.b = 1;
        } else {
            info.b = 0;
        }
        if (mirror) {
            info.c = 1;
        } else {
            info.c = 2;
        }
        trtcCloud.setRemoteRenderParams(viewState.getDisplayName(), 0, info);
        final TXCloudVideoView view = new TXCloudVideoView(context);
        view.addCoverView(createCoverView(context));
        trtcCloud.startRemoteView(viewState.getDisplayName(), 0, view);
        return view;
    }

    @Override
    public void stopRemoteVideo(StreamViewState viewState) {
        Logger.log(tag, "stopRemoteVideo?uid=" + viewState.getDisplayName());
        // Uses the same display-name key that the setup methods passed to startRemoteView.
        trtcCloud.stopRemoteView(viewState.getDisplayName(), 0);
    }

    @Override
    public void muteRemoteAudioStream(StreamViewState viewState, boolean enabled) {
        Logger.log(tag, "muteRemoteAudioStream?uid=" + viewState.getDisplayName() + "&b=" + enabled);
        // enabled is inverted into the SDK's mute flag, as in muteRemoteVideoStream.
        trtcCloud.muteRemoteAudio(viewState.getDisplayName(), !enabled);
    }

    @Override
    public void muteRemoteVideoStream(StreamViewState viewState, boolean enabled) {
        Logger.log(tag, "muteRemoteVideoStream?uid=" + viewState.getDisplayName() + "&b=" + enabled);
        trtcCloud.muteRemoteVideo(viewState.getDisplayName(), !enabled);
    }

    /**
     * Does nothing before initialize(). onPublishSuccess fires right after the request, without
     * waiting for the SDK, and listener must be non-null.
     */
    @Override
    public void startPublish() {
        if (trtcCloud == null) {
            return;
        }
        Logger.log(tag, "startPublish");
        trtcCloud.switchRole(20);
        listener.onPublishSuccess(userId);
    }

    @Override
    public void stopPublish() {
        if (trtcCloud == null) {
            return;
        }
        Logger.log(tag, "stopPublish");
        // Returns to role 21, the role joinChannel enters with; unlike startPublish, no listener
        // callback is sent.
        trtcCloud.switchRole(21);
    }

    @Override
    public void startRecording() {
    }

    @Override
    public void stopRecording() {
    }

    @Override
    public void pausePlayback() {
    }

    @Override
    public void resumePlayback() {
    }

    @Override
    public boolean takeSnapshot(View view, String userId, boolean mirror, PlayerListener listener) {
        // Always false; no snapshot is taken and listener is never called.
        return false;
    }

    @Override
    public long getUploadBytes() {
        // Always 0, whatever the traffic.
        return 0;
    }

    @Override
    public long getDownloadBytes() {
        return 0;
    }

    // bitrate for the given resolution code
    private int resolveBitrate(int videoResolution) {
        // Pairs each code that setResolution produces with a bitrate: 56 gives 250, 62 gives 600,
        // 112 gives 1200 and 114 gives 2000; any other code falls back to 250.
        switch (videoResolution) {
            case 56: {
                return 250;
            }
            case 62: {
                return 600;
            }
            case 112: {
                return 1200;
            }
            case 114: {
                return 2000;
            }
            default: {
                return 250;
            }
        }
    }

    // maps the SDK's quality value to a level from 0 to 3
    private int mapQualityLevel(int trtLevel) {
        int level;
        // 3 and 4 become 1 and 2, 5 and 6 both become 3, and everything else, including 1 and 2,
        // becomes 0. Example: 6 gives 3, and 2 gives 0.
        switch (trtLevel) {
            case 3: {
                level = 1;
                break;
            }
            case 4: {
                level = 2;
                break;
            }
            case 5:
            case 6: {
                level = 3;
                break;
            }
            default: {
                level = 0;
                break;
            }
        }
        return level;
    }
}
