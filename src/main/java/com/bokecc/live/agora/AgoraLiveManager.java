/*
 * Adapts the Agora RTC engine to the LiveManager contract. The constructor copies room, role and
 * Agora settings from LiveConfig; init creates and starts an AgoraEngine, waits until it is ready
 * and registers one anonymous AgoraEventHandler, so init has to run before joining, previewing or
 * setting up remote video. Engine callbacks become StreamViewState, QualityStats and
 * SoundLevelInfo objects for the inherited listener, with per-uid quality cached in
 * remoteQualities. When role is 0 and layoutMode is 1, the join and each user arrival or departure
 * rebuild a mixed-stream layout from remoteUids and send it to the engine. destroy unregisters the
 * handler and stops the engine thread.
 */
package com.bokecc.live.agora;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.bokecc.common.live.LiveEngineListener;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.live.PlayerListener;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.utils.Logger;
import com.bokecc.live.model.QualityStats;
import com.bokecc.live.model.SoundLevelInfo;
import com.bokecc.live.model.StreamViewState;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AgoraLiveManager extends LiveManager {

    private final String tag = "AgoraLiveManager";

    /**
     * Used only by init to build the engine.
     */
    private Context context;

    /**
     * Channel name passed to engine.joinChannel.
     */
    private String roomId;
    // 角色
    private int role;
    // CDN推流开关
    private int layoutMode;
    // 是否修改布局
    private boolean updateRtmpLayout;
    /**
     * This and the three fields below come from the Agora section of LiveConfig; a null config or
     * null Agora section leaves them null or 0, and those values then reach engine creation and
     * joinChannel.
     */
    private String agoraAppId;
    private int agoraUid;
    private String agoraToken;
    /**
     * Registered with the engine after a successful join, but only for role 0 with layoutMode 1.
     */
    private String rtmpUrl;

    /**
     * Created by init and set to null by destroy; most methods check it, but setupRemoteVideo,
     * setupRemoteTextureVideo and setOrientation dereference it directly and therefore need init
     * to have run.
     */
    private AgoraEngine engine;

    /**
     * Holds uids of ten or more digits that joined, keyed and valued by the same uid; updateLayout
     * also adds or removes localUid. HashMap key order decides each guest's slot in
     * buildRemoteLayouts, so slots can shift when entries change.
     */
    private Map<Integer, Integer> remoteUids = new HashMap<>();

    /**
     * Written by setOrientation and read by both preview methods to set the local canvas's d
     * field.
     */
    private int orientation;

    /**
     * When non-zero, updateLayout centres this uid full-frame and moves the local user into the
     * guest strip; at 0 the local user takes the centre.
     */
    private int mainUid = 0;
    /**
     * Recomputed from scratch on every updateLayout call.
     */
    private volatile boolean mainStreamExist = false;

    /**
     * Set by onJoinChannelSuccess to the uid the engine reports; updateLayout places this uid,
     * while getLocalUserId returns agoraUid instead.
     */
    private int localUid = 0;

    private boolean joined = false;
    /**
     * This and rxQuality hold the last onRemoteQuality values for uid 0; onLocalPublishStats
     * converts them through toVideoProfileIndex.
     */
    private int txQuality = 0;
    private int rxQuality = 0;
    /**
     * Per-uid stats created on demand by getRemoteQuality, dropped in onUserOffline and cleared in
     * destroy.
     */
    private HashMap<Integer, QualityStats> remoteQualities = new HashMap<>();

    /**
     * The token is masked in the log line; every other setting is logged as copied.
     */
    public AgoraLiveManager(Context context, LiveConfig config, LiveEngineListener listener) {
        this.context = context;
        if (config != null) {
            this.roomId = config.getRoomId();
            this.role = config.getRole();
            if (config.getAgoraConfig() != null) {
                this.agoraAppId = config.getAgoraConfig().getAppId();
                this.agoraUid = config.getAgoraConfig().getUid();
                this.agoraToken = config.getAgoraConfig().getToken();
                this.layoutMode = config.getAgoraConfig().getPubCdnSwitch();
                this.rtmpUrl = config.getAgoraConfig().getRtmpCdn();
                this.updateRtmpLayout = config.getAgoraConfig().isUpdateRtmpLayout();
            }
        }
        // listener is inherited from LiveManager and is expected non-null: joinChannel,
        // startPublish, onRemoteQuality, onError and several other paths call it without checking.
        this.listener = listener;
        Logger.log(tag, "AgoraInitSdk:roomId=" + roomId + ",agoraAppId=" + agoraAppId + ",agoraUid=" + agoraUid + ",agoraToken=***" + ",pubCdnSwitch="
                + layoutMode + ",agoRtmpCdn=" + rtmpUrl + ",isUpdateRtmpLayout=" + updateRtmpLayout);
        joined = false;
    }

    /**
     * One instance per manager; init adds it to the engine's handler and destroy removes it, so
     * callbacks stop reaching this object after destroy.
     */
    private AgoraEventHandler eventHandler = new AgoraEventHandler() {

        @Override
        public void onLeaveChannel() {
            Logger.log(tag, "OnLeaveChannel");
        }

        @Override
        public void onLastmileQuality(int quality) {
            Logger.log(tag, "onLastmileQuality");
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            Logger.log(tag, "onFirstRemoteAudioFrame");
        }

        @Override
        public void onRemoteQuality(int uid, int txQuality, int rxQuality) {
            // uid 0 is stored as the local link quality for the next publish report. For other
            // uids, txQuality is written as downLoss and rxQuality as bitrate on that user's
            // cached stats, and the whole cached object, including the video and audio figures
            // merged in by the two stats callbacks, is forwarded under the uid string.
            if (uid == 0) {
                AgoraLiveManager.this.txQuality = txQuality;
                AgoraLiveManager.this.rxQuality = rxQuality;
            } else {
                QualityStats stats = getRemoteQuality(uid);
                stats.setDownLoss(txQuality);
                stats.setBitrate(rxQuality);
                listener.onPlayQuality(uid + "", stats);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Logger.log(tag, "onFirstRemoteVideoDecoded");
            if (listener != null) {
                listener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {
            Logger.log(tag, "onLastmileProbeResult");
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.f stats) {
            // Nothing is forwarded here; the values are merged into the shared per-uid entry and
            // reach the listener on the next onRemoteQuality for that uid.
            int uid = stats.a;
            int bitrate = stats.c;
            int qualityIndex = stats.b;
            QualityStats vid = getRemoteQuality(uid);
            vid.setIndex(qualityIndex);
            vid.setVideoBitrate(bitrate);
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.g stats) {
            // Same accumulation as the video stats: audio figures go onto the shared per-uid entry
            // without being forwarded.
            int uid = stats.a;
            int bitrate = stats.b;
            int qualityLevel = stats.c;
            QualityStats vid = getRemoteQuality(uid);
            vid.setAudioBitrate(bitrate);
            vid.setLevel(qualityLevel);
        }

        @Override
        public void onLocalPublishStats(IRtcEngineEventHandler.h stats) {
            if (listener != null) {
                // A fresh object each time, not cached. The stored uid-0 qualities are converted,
                // e.g. a stored 4 becomes 2, while 0, 1, 2 or any value above 6 becomes 0.
                QualityStats pubStats = new QualityStats();
                pubStats.setIndex(stats.c);
                pubStats.setLevel(stats.d);
                pubStats.setDownLoss(toVideoProfileIndex(txQuality));
                pubStats.setBitrate(toVideoProfileIndex(rxQuality));
                pubStats.setVideoBitrate(stats.a);
                pubStats.setAudioBitrate(stats.b);
                listener.onPublishQuality(pubStats);
            }
        }


        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.log(tag, "onJoinChannelSuccess: " + channel + "uid: " + uid);
            // Stored before updateLayout so the centre slot uses the uid the engine assigned.
            localUid = uid;
            // The layout-owning client publishes the first layout and then registers rtmpUrl
            // through muteRemoteAudio with true as the second addPublishStreamUrl argument.
            if (role == 0 && layoutMode == 1) {
                updateLayout();
                muteRemoteAudio(rtmpUrl, true);
            }
            listener.onJoinChannelSuccess();
        }

        @Override
        public void onSoundLevelUpdate(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            if (speakers != null) {
                // A single entry whose a field is 0 is reported as the local capture level with an
                // empty speaker id; any other array, including an empty one, goes out as a list.
                // Volume is scaled by 100/255, so 255 becomes 100.0 and 51 becomes 20.0.
                if (speakers.length == 1 && speakers[0].a == 0) {
                    SoundLevelInfo info = new SoundLevelInfo();
                    info.setSpeakerId("");
                    info.setVolume(speakers[0].b * 100.f / 255);
                    listener.onCaptureSoundLevelUpdate(info);
                } else {
                    List<SoundLevelInfo> infoList = new ArrayList<>();
                    for (int i = 0; i < speakers.length; i++) {
                        IRtcEngineEventHandler.AudioVolumeInfo spk = speakers[i];
                        SoundLevelInfo info = new SoundLevelInfo();
                        info.setSpeakerId(spk.a + "");
                        info.setVolume(spk.b * 100.f / 255);
                        infoList.add(info);
                    }
                    listener.onSoundLevelUpdate(infoList);
                }
            }
        }

        @Override
        public void onConnectionLost() {
            Logger.log(tag, "onConnectionLost");
            if (listener != null) {
                listener.onDisconnect();
            }
        }

        @Override
        public void onError(int err) {
            Logger.log(tag, "onError:  " + err);
            // Only codes 17 and 102 are reported, both as join failure 2001; every other code is
            // only logged.
            if (err == 17 || err == 102) {
                listener.onJoinFailure(2001);
            }
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            Logger.log(tag, "onUserOffline: uid: " + uid);
            // The uid is stored both as userId and as renderMode, and the mute methods later read
            // the uid back from renderMode.
            StreamViewState state = new StreamViewState();
            state.setUserId(String.valueOf(uid));
            state.setRenderMode(uid);
            state.setDisplayName(uid + "");
            state.setVideoMirrored(false);
            state.setAudioEnabled(true);
            state.setVideoEnabled(true);
            state.setRemoteVideo(false);
            state.setRemoteAudio(false);
            // Uids under ten digits are plain audio users and were never in remoteUids. Longer
            // ones are removed from it, and their last digit sets one flag, e.g. 1234567893 ends
            // in 3 and sets localMirror; digits other than 1 to 4 set none.
            if (String.valueOf(uid).length() < 10) {
                state.setRemoteAudio(true);
            } else {
                remoteUids.remove(uid);
                int temp = uid % 10;
                if (temp == 1) {
                    state.setRemoteAudio(true);
                } else if (temp == 2) {
                    state.setSubscribed(true);
                } else if (temp == 3) {
                    state.setLocalMirror(true);
                } else if (temp == 4) {
                    state.setRemoteVideo(true);
                }
            }
            // Runs after the uid left remoteUids, so the departed guest disappears from the mixed
            // stream.
            if (role == 0 && layoutMode == 1) {
                updateLayout();
            }
            if (listener != null) {
                // The second argument is true only when the departed uid equals this client's
                // configured agoraUid.
                listener.onUserOffline(state, agoraUid == uid);
            }
            // Removed last, so a user who rejoins starts from fresh stats.
            remoteQualities.remove(uid);
        }

        @Override
        public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
            Logger.log(tag, "onFirstRemoteVideoFrame");
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Logger.log(tag, "onUserJoined: uid: " + uid);
            // renderMode again carries the uid, as in onUserOffline.
            StreamViewState state = new StreamViewState();
            state.setRenderMode(uid);
            state.setDisplayName(uid + "");
            state.setUserId("" + uid);
            // Short uids become audio-only remote users and never get a layout slot. Long uids are
            // classified by their last digit, e.g. ending 4 sets remoteVideo, ending 2 sets
            // subscribed, and any digit outside 1 to 4 enables video.
            if (String.valueOf(uid).length() < 10) {
                state.setAudioEnabled(true);
                state.setVideoEnabled(false);
                state.setRemoteAudio(true);
                state.setRemoteVideo(false);
            } else {
                int temp = uid % 10;
                if (temp == 1) {
                    state.setAudioEnabled(true);
                    state.setVideoEnabled(false);
                    state.setRemoteAudio(true);
                    state.setRemoteVideo(false);
                    state.setSubscribed(false);
                    state.setLocalMirror(false);
                } else if (temp == 2) {
                    state.setAudioEnabled(true);
                    state.setVideoEnabled(false);
                    state.setRemoteAudio(false);
                    state.setRemoteVideo(false);
                    state.setSubscribed(true);
                    state.setLocalMirror(false);
                } else if (temp == 3) {
                    state.setAudioEnabled(true);
                    state.setVideoEnabled(false);
                    state.setRemoteAudio(false);
                    state.setRemoteVideo(false);
                    state.setSubscribed(false);
                    state.setLocalMirror(true);
                } else if (temp == 4) {
                    state.setAudioEnabled(true);
                    state.setVideoEnabled(false);
                    state.setRemoteAudio(false);
                    state.setRemoteVideo(true);
                    state.setSubscribed(false);
                    state.setLocalMirror(false);
                } else {
                    state.setVideoMirrored(false);
                    state.setAudioEnabled(true);
                    state.setVideoEnabled(true);
                    state.setRemoteAudio(false);
                    state.setRemoteVideo(false);
                }
                // Only long uids enter remoteUids and so the mixed layout.
                remoteUids.put(uid, uid);
            }
            if (role == 0 && layoutMode == 1) {
                updateLayout();
            }
            if (listener != null) {
                listener.onUserJoined(state);
            }
        }
    };

    /**
     * 向引擎传入推流地址
     */
    private void muteRemoteAudio(String rtmpUrl, boolean mute) {
        // The boolean goes straight through as the second argument of addPublishStreamUrl; without
        // an engine nothing happens.
        if (engine != null) {
            engine.getRtcEngine().addPublishStreamUrl(rtmpUrl, mute);
        }
    }

    /**
     * 更新合流布局
     */
    private void updateLayout() {
        LiveTranscoding.TranscodingUser centerLayout = null;
        //查找是否存在主麦主播
        mainStreamExist = false;
        // With a main uid, that stream fills the 1280x720 frame at z 0 and the local user moves
        // into the guest map; otherwise the local user sits in a 426x720 column starting at x 426
        // and is removed from the map, so it is never drawn twice.
        if (mainUid != 0) {
            centerLayout = createLayoutInfo(mainUid, 0, 0, 0, 1280, 720);
            mainStreamExist = true;
            remoteUids.put(localUid, localUid);
        }
        if (!mainStreamExist) {
            centerLayout = createLayoutInfo(localUid, 0, 426, 0, 426, 720);
            remoteUids.remove(localUid);
        }
        ArrayList<LiveTranscoding.TranscodingUser> vwcLayouts = buildRemoteLayouts();
        // The centre entry goes first, ahead of guests whose z orders start at 1.
        vwcLayouts.add(0, centerLayout);
        publishLayout(vwcLayouts);
    }

    /**
     * 构建连麦者布局
     */
    private synchronized ArrayList<LiveTranscoding.TranscodingUser> buildRemoteLayouts() {
        ArrayList<LiveTranscoding.TranscodingUser> vwcLayouts = new ArrayList<>();
        //遍历列表生成合流布局
        Iterator<Integer> iterator = remoteUids.keySet().iterator();
        int i = 0;
        // Slot i lands in column i % 5 and row i / 5, tiles stacking upward from the bottom edge,
        // e.g. i = 6 gives x = 256 and y = 720 - 144 * 2 = 432.
        while (iterator.hasNext()) {
            int vwcUid = remoteUids.get(iterator.next());
            //小画面位置
            int x = 256 * (i % 5);
            int y = 720 - 144 * (1 + i / 5);
            // With updateRtmpLayout each guest is sent as a 1x1 tile at its slot; otherwise it
            // gets the full 256x144.
            if (updateRtmpLayout) {
                //如果是更新rtmp布局
                vwcLayouts.add(createLayoutInfo(vwcUid, i + 1, x, y, 1, 1));
            } else {
                vwcLayouts.add(createLayoutInfo(vwcUid, i + 1, x, y, 256, 144));
            }
            i += 1;
        }
        return vwcLayouts;
    }

    @Override
    protected SurfaceView createSurfaceView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public SurfaceView startPreview(Context context, int renderMode) {
        Logger.log(tag, "startPreview:renderMode=" + renderMode);
        SurfaceView view;
        if (engine != null) {
            // Client role 1 is set before the view is attached to the local canvas.
            engine.setClientRole(1);
            view = createSurfaceView(context);
            // renderMode 2 passes 2 to the canvas and any other value 1; orientation 0 or 1 sets d
            // to 1 and anything else 2, the same split setOrientation uses for mirror mode.
            // Without an engine the method returns null.
            VideoCanvas local = new VideoCanvas(view, renderMode == 2 ? 2 : 1, 0);
            if (orientation == 1 || orientation == 0) {
                local.d = 1;
            } else {
                local.d = 2;
            }
            engine.getRtcEngine().setupLocalVideo(local);
            engine.preview(true, view, 0);
            return view;
        }
        return null;
    }

    @Override
    public void setAppOrientation(int orientation) {
        // Only logs; the orientation field is written by setOrientation, not here.
        Logger.log(tag, "setAppOrientation:orientation=" + orientation);
    }

    @Override
    public void setNetworkDelay(long delayMs) {
    }

    @Override
    public void init() {
        Logger.log(tag, "init");
        // The engine is created once; waitForReady blocks until it is ready, before any handler is
        // added. A repeat call reuses the engine but calls addHandler again with the same handler.
        if (engine == null) {
            engine = new AgoraEngine(context, agoraAppId);
            engine.start();
            engine.waitForReady();
        }
        engine.getEventHandler().addHandler(eventHandler);
        if (listener != null) {
            listener.onInitSuccess();
        }
    }


    @Override
    public void stopRemoteVideo(StreamViewState state) {
        Logger.log(tag, "stopRemoteVideo:stream=" + state.toString());
    }

    @Override
    public void muteRemoteVideoStream(StreamViewState state, boolean mute) {
        Logger.log(tag, "muteRemoteVideoStream:stream=" + state.toString() + ",muted=" + mute);
        try {
            if (engine != null) {
                // The uid comes from state.getRenderMode(), where the join callbacks store it; the
                // engine receives the negation of mute.
                engine.getRtcEngine().muteRemoteVideoStream(state.getRenderMode(), !mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        Logger.log(tag, "enableLocalVideo:" + enable);
        try {
            if (engine != null) {
                engine.getRtcEngine().enableLocalVideo(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldRender(View renderView, String peerName, boolean setRemote, PlayerListener listener) {
        return true;
    }

    @Override
    public boolean setRenderMode(View renderView, int renderMode) {
        // Only a TextureView is handled, by the TextureView overload; any other view returns
        // false.
        if (renderView instanceof TextureView) {
            return setRenderMode((TextureView) renderView, renderMode);
        }
        return false;
    }

    @Override
    public boolean setRenderMode(View renderView, int renderMode, int playMode, int lineIndex) {
        if (renderView instanceof TextureView) {
            return setRenderMode((TextureView) renderView, renderMode, playMode, lineIndex);
        }
        return false;
    }

    @Override
    public View startTexturePreview(Context context, int renderMode) {
        Logger.log(tag, "startPreview:renderMode=" + renderMode);
        TextureView view;
        if (engine != null) {
            // Same steps as startPreview, except the TextureView is created before the role
            // change.
            view = createTextureView(context);
            engine.setClientRole(1);
            VideoCanvas local = new VideoCanvas(view, renderMode == 2 ? 2 : 1, 0);
            if (orientation == 1 || orientation == 0) {
                local.d = 1;
            } else {
                local.d = 2;
            }
            engine.getRtcEngine().setupLocalVideo(local);
            engine.preview(true, view, 0);
            return view;
        }
        return null;
    }

    @Override
    protected TextureView createTextureView(Context context) {
        return RtcEngine.CreateTextureView(context);
    }

    @Override
    public View setupRemoteTextureVideo(Context context, StreamViewState state, int renderMode, boolean mirror) {
        Logger.log(tag, "setupRemoteVideo2:stream=" + state.toString() + ",renderMode=" + renderMode + ",mirror=" + mirror);
        String peerName = state.getUserId();
        // userId must parse as an int or a NumberFormatException is thrown. renderMode 2 selects
        // canvas mode 2 and anything else 1; mirror true passes 1, false 2.
        int uid = Integer.parseInt(peerName);
        TextureView view = createTextureView(context);
        if (renderMode == 2) {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(view, 2, uid, mirror ? 1 : 2));
        } else {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(view, 1, uid, mirror ? 1 : 2));
        }
        listener.onRemoteStreamSuccess(state.getDisplayName());
        return view;
    }

    @Override
    public void joinChannel() {
        Logger.log(tag, "joinChannel");
        // joined is set before the engine call and cleared by the constructor, leaveChannel and
        // destroy. A repeated call re-reports success without joining again.
        if (joined) {
            listener.onJoinChannelSuccess();
        } else {
            joined = true;
            if (engine != null) {
                // joined is already true here, so without an engine the join is skipped and a
                // later call only re-reports success.
                engine.joinChannel(roomId, "" + agoraUid, agoraToken);
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // configOrientation receives true for orientations 1 and 3; mirror mode is 1 for 0 and 1
        // and 2 otherwise, e.g. orientation 3 gives configOrientation(true) and mirror mode 2.
        engine.configOrientation(orientation == 1 || orientation == 3);
        this.orientation = orientation;
        engine.getRtcEngine().setLocalVideoMirrorMode(orientation == 1 || orientation == 0 ? 1 : 2);
    }

    @Override
    public void muteRemoteAudioStream(StreamViewState state, boolean mute) {
        Logger.log(tag, "muteRemoteAudioStream:stream=" + state.toString() + ",muted=" + mute);
        try {
            if (engine != null) {
                // As with video, the uid is read from renderMode and the engine receives the
                // negation of mute.
                engine.getRtcEngine().muteRemoteAudioStream(state.getRenderMode(), !mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        Logger.log(tag, "enableLocalAudio:" + enable);
        try {
            if (engine != null) {
                engine.getRtcEngine().enableLocalAudio(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveChannel() {
        Logger.log(tag, "leaveChannel");
        // joined is cleared even when no engine exists, so the next joinChannel tries a real join.
        joined = false;

        if (engine != null) {
            engine.leaveChannel(engine.getEngineConfig().layoutName);
        }
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        Logger.log(tag, "setLocalVideoMirrorMode:" + mirror);
        if (engine != null) {
            // true maps to mode 1 and false to 2, the same codes setOrientation chooses.
            if (mirror) {
                engine.getRtcEngine().setLocalVideoMirrorMode(1);
            } else {
                engine.getRtcEngine().setLocalVideoMirrorMode(2);
            }
        }
    }

    @Override
    public void stopPreview() {
        Logger.log(tag, "stopPreview");
        if (engine != null) {
            // Drops to role 2, stops preview, then turns off local audio through enableLocalAudio.
            engine.setClientRole(2);
            engine.stopPreview();
            enableLocalAudio(false);
        }
    }

    @Override
    public boolean setCameraFront(boolean isFront) {
        if (engine != null) {
            int res = engine.getRtcEngine().setCameraCapturerConfiguration(new CameraCapturerConfiguration(CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                    isFront ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR));
            // Reports success only when the engine returns exactly 1.
            return res == 1;
        }
        return false;
    }

    @Override
    public void setLayoutTemplate(int mode) {

    }

    @Override
    public void startPublish() {
        Logger.log(tag, "startPublish");
        // No engine call is made; success is reported immediately under agoraUid.
        listener.onPublishSuccess(agoraUid + "");
    }

    @Override
    public void stopPublish() {
        Logger.log(tag, "stopPublish");
        // Only role 1 changes anything, dropping to role 2 and stopping preview.
        if (role == 1) {
            if (engine != null) {
                engine.setClientRole(2);
                engine.stopPreview();
            }
        }
    }

    @Override
    public boolean switchCamera() {
        Logger.log(tag, "switchCamera");
        // Reports success only when the engine returns 0, and false without an engine.
        return engine != null && engine.getRtcEngine().switchCamera() == 0;
    }

    @Override
    public void startRecording() {
    }

    @Override
    public void stopRecording() {
    }

    @Override
    public void destroy() {
        Logger.log(tag, "destroy");
        // Teardown order: stop preview, leave the channel, unregister the handler so no callback
        // reaches this manager, then exit the engine thread and wait for it with join. Skipped
        // entirely when the engine or its handler is null.
        if (engine != null && engine.getEventHandler() != null) {
            engine.stopPreview();
            engine.leaveChannel(engine.getEngineConfig().layoutName);
            engine.getEventHandler().removeHandler(eventHandler);
            engine.exit();
            // An interrupted wait is only printed; the reference is still cleared afterwards.
            try {
                engine.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            engine = null;
        }
        // Reset even when no engine existed, so a later joinChannel joins again.
        joined = false;
        if (remoteQualities != null) {
            remoteQualities.clear();
        }
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void reset() {
    }

    @Override
    public long getSentBytes() {
        return 0;
    }

    @Override
    public long getReceivedBytes() {
        return 0;
    }

    @Override
    public String getLocalUserId() {
        // Returns the configured agoraUid, not the localUid reported at join.
        return String.valueOf(agoraUid);
    }

    @Override
    public void setResolution(int height, boolean render) {
        Logger.log(tag, "setResolution:" + height);

        if (engine != null) {
            int res = 0;
            // Any height other than 240, 480, 720 or 1080 keeps res at 0, e.g. 360 gets the same
            // entry as 720. The render flag is not read.
            switch (height) {
                case 240:
                    res = 2;
                    break;
                case 480:
                    res = 1;
                    break;
                case 720:
                    res = 0;
                    break;
                case 1080:
                    res = 3;
                    break;
            }
            // The index always falls in 0 to 3, within the four-entry table.
            VideoEncoderConfiguration.VideoDimensions resolution = AgoraConstants.resolutions[res];
            engine.setVideoDimensions(resolution);
        }
    }

    private int toVideoProfileIndex(int profile) {
        int index = 0;
        // Maps 3 to 1, 4 to 2, 5 and 6 to 3, and every other value to 0.
        switch (profile) {
            case 3:
                index = 1;
                break;
            case 4:
                index = 2;
                break;
            case 5:
                index = 3;
                break;
            case 6:
                index = 3;
                break;
            default:
                index = 0;
                break;
        }
        return index;
    }

    private QualityStats getRemoteQuality(int uid) {
        // Creates and stores an empty entry on first use, so callers always get a non-null object
        // shared by all stats callbacks for that uid.
        QualityStats find = remoteQualities.get(uid);
        if (find == null) {
            find = new QualityStats();
            remoteQualities.put(uid, find);
        }
        return find;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, StreamViewState state, int renderMode, boolean mirror) {
        Logger.log(tag, "setupRemoteVideo:stream=" + state.toString() + ",renderMode=" + renderMode + ",mirror=" + mirror);
        String peerName = state.getUserId();
        // SurfaceView counterpart of setupRemoteTextureVideo, with the same int parsing, mode and
        // mirror codes and the same need for an engine.
        int uid = Integer.parseInt(peerName);
        SurfaceView view = createSurfaceView(context);
        if (renderMode == 2) {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(view, 2, uid, mirror ? 1 : 2));
        } else {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(view, 1, uid, mirror ? 1 : 2));
        }
        listener.onRemoteStreamSuccess(state.getDisplayName());
        return view;
    }

    private LiveTranscoding.TranscodingUser createLayoutInfo(int uid, int zorder, int x, int y, int width, int height) {
        // The parameter order is (uid, zorder, x, y, width, height): z comes second, before the
        // position, and callers follow that order.
        LiveTranscoding.TranscodingUser vwcLayout = new LiveTranscoding.TranscodingUser();
        vwcLayout.a = uid;
        vwcLayout.b = x;
        vwcLayout.c = y;
        vwcLayout.d = width;
        vwcLayout.e = height;
        vwcLayout.f = zorder;
        vwcLayout.h = 0;
        return vwcLayout;
    }

    private void publishLayout(ArrayList<LiveTranscoding.TranscodingUser> vwcLayouts) {
        // Every call builds a new LiveTranscoding from fixed values and the full user list; the
        // layout coordinates assume a 1280x720 frame.
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.i = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        transcoding.k = 2;
        transcoding.j = 48;
        transcoding.a = 1280;
        transcoding.b = 720;
        transcoding.d_3 = 15;
        transcoding.m = LiveTranscoding.VideoCodecProfileType.HIGH;
        transcoding.setUsers(vwcLayouts);
        // Without an engine the built layout is dropped.
        if (engine != null) {
            engine.getRtcEngine().setLiveTranscoding(transcoding);
        }
    }

}
