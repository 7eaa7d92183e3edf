/*
 * Drives a live room through the Zego SDK singletons for one LiveConfig: the constructor copies
 * the room, user, token, stream and app credentials, and initSdk must run before joinChannel,
 * which reports 1000 when the SDK is not initialized. Local capture flows from setResolution,
 * which fills video size, frame rate, bitrate and the audio/video publish map, into startPreview
 * and startPublish, which builds its publish config from that map. Remote streams are played by
 * display name, and renderedStreams remembers which names started so later setups only swap the
 * view. A MediaPlayerWrapper plays local files, and non-MP4 files also start an auxiliary publish
 * whose id is derived from streamId.
 */
package com.bokecc.resolution;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bokecc.common.live.LiveEngineListener;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.live.PlayerListener;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.utils.Logger;
import com.bokecc.live.model.StreamViewState;
import com.bokecc.player.MediaPlayerWrapper;
import com.zego.zegoliveroom.a.i;
import com.zego.zegoliveroom.a.k;
import com.zego.zegoliveroom.a.l;
import com.zego.zegoliveroom.a.q;
import com.zego.zegoliveroom.a.t;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZegoLiveManager extends LiveManager {
    private final String logTag = "ZegoLiveManager";
    private android.content.Context context;
    private String roomId;
    private String userId;
    private String zegoToken;
    private String streamId;
    private long appId;
    private byte[] appSign;
    private final int mode = 2;
    /**
     * Cache folder handed to setSdkContext in initSdk, under the logger's external storage path.
     */
    private final String cacheDir = Logger.getExternalStoragePath() + "/bokecc/zg";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, passed as the SDK cache size.
     */
    private final long cacheSize = 1024 * 1024 * 10L;
    /**
     * Applied on every setResolution call, whatever resolution is chosen.
     */
    private final int frameRate = 15;
    /**
     * Starts true and is flipped only by a successful switchCamera; setFrontCamera does not change
     * it.
     */
    private boolean frontCamera = true;
    private boolean portrait = true;
    private MediaPlayerWrapper delegate = new MediaPlayerWrapper();
    /**
     * Maps a stream display name to whether startPlaying succeeded for it; a true entry makes the
     * setup methods swap the view instead of starting playback again.
     */
    private Map<String, Boolean> renderedStreams = new HashMap<>();

    public ZegoLiveManager(Context context, LiveConfig liveConfig, LiveEngineListener listener) {

        this.context = context;
        roomId = liveConfig.getRoomId();
        userId = liveConfig.getUserId();
        // getZegoConfig() is called for each of the four values, so a config without Zego settings
        // throws here.
        zegoToken = liveConfig.getZegoConfig().getZegoToken();
        streamId = liveConfig.getZegoConfig().getStreamId();
        appId = liveConfig.getZegoConfig().getAppId();
        appSign = liveConfig.getZegoConfig().getAppSign();
        // Stored in the inherited listener field that joinChannel reports failures to.
        this.listener = listener;
        Logger.log(logTag, "initSDK:roomId=" + roomId + ",userId=" + userId +
                ",zegoStreamId=" + streamId +
                ",zegoAppId=" + appId + ",zegoAppSign=" + appSign);
    }

    @Override
    protected SurfaceView createRendererView(Context context) {
        Logger.log(logTag, "createRendererView");
        SurfaceView renderView = new SurfaceView(context);
        // Full-size layout params, so the view fills a RelativeLayout parent.
        renderView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        renderView.setVisibility(View.VISIBLE);
        return renderView;
    }

    //初始化操作
    @Override
    public void initSdk() {
        // The SDK context is set before initSdk; joinChannel then checks isInitialized before
        // logging in.
        ZegoRoom.getInstance().setSdkContext(userId, cacheDir, null, cacheSize, context);
        ZegoRoom.getInstance().initSdk(appId, appSign, false, new i() {});
    }

    @Override
    public SurfaceView startPreview(Context context, int fillMode) {
        Logger.log(logTag, "startPreview:renderMode=" + fillMode);
        SurfaceView renderMode = createRendererView(context);
        // A fill mode of 2 becomes preview view mode 0, and any other value becomes mode 1; the
        // same mapping is used for remote play views.
        if (fillMode == 2) {
            ZegoAvSettings.getInstance().setPreviewViewMode(0);
        } else {
            ZegoAvSettings.getInstance().setPreviewViewMode(1);
        }
        // The view is created and the mode set before binding, so the preview draws with the
        // chosen mode.
        ZegoPublisher.getInstance().setPreviewView(renderMode);
        return renderMode;
    }

    @Override
    public View startPreviewTexture(Context context, int fillMode) {
        Logger.log(logTag, "startPreview:renderMode=" + fillMode);
        // The mode is set before the texture is created, the reverse of startPreview's order, but
        // the view is still bound last.
        if (fillMode == 2) {
            ZegoAvSettings.getInstance().setPreviewViewMode(0);
        } else {
            ZegoAvSettings.getInstance().setPreviewViewMode(1);
        }
        TextureView surface = createRendererTexture(context);
        ZegoPublisher.getInstance().setPreviewView(surface);
        return surface;
    }

    @Override
    public boolean bindPreview(View view, int fillMode) {
        // Only a TextureView can be bound; any other view returns false without touching the SDK.
        if (view instanceof TextureView) {
            return bindPreviewTexture((TextureView) view, fillMode);
        }
        return false;
    }

    @Override
    public boolean bindPreview(View view, int fillMode, int width, int height) {
        if (view instanceof TextureView) {
            return bindPreviewTexture((TextureView) view, fillMode, width, height);
        }
        return false;
    }

    @Override
    public void stopPreview() {
        Logger.log(logTag, "stopPreview");
        ZegoPublisher.getInstance().stopPreview();
    }

    @Override
    public void joinChannel() {
        Logger.log(logTag, "joinChannel");
        if (ZegoRoom.getInstance().isInitialized()) {
            // Logs in with the token and room id from the constructor; a false return is reported
            // as 1001.
            boolean result = ZegoRoom.getInstance().loginRoom(zegoToken, roomId, 2, new q() {});
            if (!result && listener != null) {
                listener.onJoinFailure(1001);
            }
        } else {
            // The listener is optional here, so nothing is reported when it is null.
            if (listener != null)
                listener.onInitFailure(1000);
        }
    }

    @Override
    public void leaveChannel() {
        Logger.log(logTag, "leaveChannel");
        // Only stops the preview; the room stays logged in until destroy.
        ZegoPublisher.getInstance().stopPreview();
    }

    @Override
    public String getStreamId() {
        return streamId;
    }

    @Override
    public void startPublish() {
        Logger.log(logTag, "startPublish");
        try {
            // The publisher callback is set before publishing starts, so the start result can
            // reach it.
            ZegoPublisher.getInstance().setPublisherCallback(publishCallback);
            JSONObject config = new JSONObject();
            config.put("platform", 1);
            // Audio and video flags come from the publish mode map that setResolution fills, so
            // setResolution should run before publishing.
            config.put("audio", ZegoAvSettings.getInstance().getPublishMode().get("audio"));
            config.put("video", ZegoAvSettings.getInstance().getPublishMode().get("video"));
            boolean result = ZegoPublisher.getInstance().startPublishing(streamId, "", 0, config.toString());
            Logger.log(logTag, "startPublish:" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPublish() {
        Logger.log(logTag, "stopPublish");
        ZegoPublisher.getInstance().stopPublishing();
    }

    @Override
    public void setAppOrientation(int screenOrientation) {
        Logger.log(logTag, "setAppOrientation:" + screenOrientation);
        // Orientations 1 and 3 clear the portrait flag; every other value sets it.
        if (screenOrientation != 1 && screenOrientation != 3) {
            portrait = true;
        } else {
            portrait = false;
        }
        ZegoAvSettings.getInstance().setAppOrientation(screenOrientation);
    }

    @Override
    public void setResolution(int r, boolean portrait) {
        Logger.log(logTag, "setResolution:" + r);
        int resolution;
        // Maps a pixel height to an index into Resolutions: 240 gives 2, 480 gives 1, 720 gives 0,
        // 1080 gives 3, and any other value falls back to 0, the 720 entry.
        switch (r) {
            case 240:
                resolution = 2;
                break;
            case 480:
                resolution = 1;
                break;
            case 720:
                resolution = 0;
                break;
            case 1080:
                resolution = 3;
                break;
            default:
                resolution = 0;
        }
        // In portrait the pair is swapped, so the height table value is passed as the width.
        if (portrait) {
            ZegoAvSettings.getInstance().setVideoSize(Resolutions.heights[resolution], Resolutions.widths[resolution]);
        } else {
            ZegoAvSettings.getInstance().setVideoSize(Resolutions.widths[resolution], Resolutions.heights[resolution]);
        }
        ZegoAvSettings.getInstance().setFrameRate(frameRate);
        // Bitrate in kilobits is scaled by 1000, for example 720 gives 800 * 1000 = 800,000.
        ZegoAvSettings.getInstance().setBitrate(toBitrate(r) * 1000);
        // Both audio and video are switched on for publishing on every call, and startPublish and
        // playFile read these two keys.
        HashMap<String, Boolean> publishMode = new HashMap<>();
        publishMode.put("audio", true);
        publishMode.put("video", true);
        ZegoAvSettings.getInstance().setPublishMode(publishMode);
    }

    private int toBitrate(int r) {
        // An unlisted height such as 360 returns 250, so it gets the 720 frame size but the 240
        // bitrate.
        switch (r) {
            case 240:
                return  250;
            case 480:
                return  500;
            case 720:
                return  800;
            case 1080:
                return  2000;
        }
        return  250;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, StreamViewState stream, int fillMode, boolean mirror) {
        Logger.log(logTag, "setupRemoteVideo:" + stream.getDisplayName());
        SurfaceView view = createRendererView(context);
        ZegoPlayer.getInstance().setPlayerCallback(streamCallback);
        // containsKey is checked first so a missing name reads as false instead of unboxing a null
        // Boolean.
        boolean rendered = renderedStreams.containsKey(stream.getDisplayName()) ? renderedStreams.get(stream.getDisplayName()) : false;
        if (rendered) {
            // For a name already playing, the new view replaces the old one; fill mode is not
            // applied again on this path.
            boolean result = ZegoRoom.getInstance().getLiveRoom().updatePlayView(stream.getDisplayName(), view);
            ZegoRoom.getInstance().getLiveRoom().enablePlayMirror(mirror, stream.getDisplayName());
            // Returns null when the SDK refused the view or the playback, so callers must check
            // for null.
            return !result ? null : view;
        } else {
            boolean result = ZegoPlayer.getInstance().startPlaying(stream.getDisplayName(), view);
            if (fillMode == 2) {
                ZegoAvSettings.getInstance().setPlayViewMode(0, stream.getDisplayName());
            } else {
                ZegoAvSettings.getInstance().setPlayViewMode(1, stream.getDisplayName());
            }
            ZegoRoom.getInstance().getLiveRoom().enablePlayMirror(mirror, stream.getDisplayName());
            // The name is marked rendered only when startPlaying succeeded.
            renderedStreams.put(stream.getDisplayName(), result);
            return !result ? null : view;
        }
    }

    /**
     * Same flow as setupRemoteVideo, but the view is always returned.
     */
    @Override
    public View startRemoteTexture(Context context, StreamViewState stream, int fillMode, boolean mirror) {
        Logger.log(logTag, "setupRemoteVideo:" + stream.getDisplayName());
        ZegoPlayer.getInstance().setPlayerCallback(streamCallback);
        // The same map is read, so a name started by either setup method is treated as already
        // playing by the other.
        boolean rendered = renderedStreams.containsKey(stream.getDisplayName()) ? renderedStreams.get(stream.getDisplayName()) : false;
        TextureView view = createRendererTexture(context);
        if (rendered) {
            // The update result is ignored, so the texture is returned even when the swap fails.
            ZegoRoom.getInstance().getLiveRoom().updatePlayView(stream.getDisplayName(), view);
            ZegoRoom.getInstance().getLiveRoom().enablePlayMirror(mirror, stream.getDisplayName());
        } else {
            boolean result = ZegoPlayer.getInstance().startPlaying(stream.getDisplayName(), view);
            if (fillMode == 2) {
                ZegoAvSettings.getInstance().setPlayViewMode(0, stream.getDisplayName());
            } else {
                ZegoAvSettings.getInstance().setPlayViewMode(1, stream.getDisplayName());
            }
            ZegoRoom.getInstance().getLiveRoom().enablePlayMirror(mirror, stream.getDisplayName());
            // A failed start is stored as false, so the next call tries startPlaying again instead
            // of updating the view.
            renderedStreams.put(stream.getDisplayName(), result);
        }
        return view;
    }

    @Override
    public void stopRemoteVideo(StreamViewState stream) {
        Logger.log(logTag, "stopRemoteVideo");
        ZegoPlayer.getInstance().stopPlaying(stream.getDisplayName());
        // Removing the entry makes the next setup for this name call startPlaying again instead of
        // updatePlayView.
        if (renderedStreams.containsKey(stream.getDisplayName())) {
            renderedStreams.remove(stream.getDisplayName());
        }
    }

    @Override
    public boolean setFrontCamera(boolean front) {
        return ZegoAvSettings.getInstance().setFrontCam(front);
    }

    @Override
    public boolean switchCamera() {
        Logger.log(logTag, "switchCamera:" + frontCamera);
        // Asks for the opposite of the tracked camera; the flag changes only when the SDK accepts
        // it, so a failure keeps both in step.
        boolean result = ZegoAvSettings.getInstance().setFrontCam(!frontCamera);
        if (result) {
            frontCamera = !frontCamera;
        } else {
            Log.e("switchCamera", "error: -90001");
        }
        return result;
    }

    @Override
    public void setPlayVolume(int volume) {
        ZegoRoom.getInstance().getLiveRoom().setPlayVolume(volume, 0);
    }

    @Override
    public void muteRemoteAudioStream(StreamViewState stream, boolean mute) {
        Logger.log(logTag, "muteRemoteAudioStream:" + stream.getDisplayName() + "-" + mute);
        // Remote streams are muted by display name, the same key used to start playback.
        ZegoAvSettings.getInstance().muteRemoteAudio(stream.getDisplayName(), mute);
    }

    @Override
    public void muteRemoteVideoStream(StreamViewState stream, boolean mute) {
        Logger.log(logTag, "muteRemoteVideoStream:" + stream.getDisplayName() + "-" + mute);
        ZegoAvSettings.getInstance().muteRemoteVideo(stream.getDisplayName(), mute);
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        Logger.log(logTag, "enableLocalAudio:" + enable);
        ZegoAvSettings.getInstance().enableMic(enable);
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        Logger.log(logTag, "enableLocalVideo:" + enable);
        ZegoAvSettings.getInstance().enableCamera(enable);
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        Logger.log(logTag, "setLocalVideoMirrorMode:" + mirror);
        ZegoRoom.getInstance().getLiveRoom().enablePreviewMirror(mirror);
    }

    //播放器操作
    @Override
    public boolean playFile(View view, final String audioFile, final boolean isLoop, final PlayerListener listener1) {
        try {
            JSONObject config = new JSONObject();
            config.put("platform", 1);
            // Same audio/video flags as startPublish, taken from the map setResolution fills.
            config.put("audio", ZegoAvSettings.getInstance().getPublishMode().get("audio"));
            config.put("video", ZegoAvSettings.getInstance().getPublishMode().get("video"));

            boolean isMp4 = isMp4Path(audioFile);
            // Keeps parts 0, 2 and 3 of streamId split on "-" and puts 2 for MP4 or 3 for other
            // files in the second slot, for example "a-1-b-c" gives "a-2-b-c" for an MP4 and
            // "a-3-b-c" otherwise. A streamId with fewer than four parts throws, and the outer
            // catch still lets the method return true.
            String sId = streamId.split("-")[0] + (isMp4 ? "-2-" : "-3-") +
                    streamId.split("-")[2] + "-" + streamId.split("-")[3];
            // Only non-MP4 files start the auxiliary publish; stopPlayer and releasePlayer stop
            // it.
            if (!isMp4) {
                ZegoPublisher.getInstance().startAuxPublishing(sId, "", 0, config.toString(), 1);
            }
            delegate.play(view, audioFile, isLoop, listener1, new MediaPlayerWrapper.PlayerCallback() {
                @Override
                public void onOpen() {
                }

                @Override
                public void onPrepared() {
                }

                @Override
                public void onStartRender() {
                }

                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onFinish() {
                    // Listener exceptions are printed and swallowed so they do not reach the
                    // player's callback thread.
                    try {
                        if (listener1 != null) {
                            listener1.onCompletion();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRelease() {
                }

                @Override
                public void onPause() {
                    try {
                        if (listener1 != null) {
                            listener1.onPause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBufferStart() {
                }

                @Override
                public void onBufferEnd() {
                }

                @Override
                public void onSeekCompleted() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true on every path, including when setup threw, so the result does not show
        // whether playback started.
        return true;
    }

    @Override
    public void setVolume(int volume) {
        if (delegate != null) {
            delegate.setVolume(volume);
        }
    }

    @Override
    public void stopPlayer() {
        if (delegate != null) {
            delegate.stop();
            // The auxiliary publish is stopped together with the player, even when the file was an
            // MP4 and none was started.
            ZegoPublisher.getInstance().stopAuxPublishing();
        }
    }

    @Override
    public void pausePlayer() {
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public void resumePlayer() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public void seekTo(long millis) {
        if (delegate != null) {
            delegate.seekTo(millis);
        }
    }

    @Override
    public void releasePlayer() {
        if (delegate != null) {
            delegate.release();
            ZegoPublisher.getInstance().stopAuxPublishing();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (delegate != null) {
            return delegate.getCurrentPosition();
        } else {
            // -1 is the value returned when there is no player.
            return -1;
        }
    }

    @Override
    public long getDuration() {
        if (delegate != null) {
            return delegate.getDuration();
        } else {
            return -1;
        }
    }

    private boolean isMp4Path(String path) {
        if (path != null) {
            // Without a dot, lastIndexOf gives -1 and the first three characters are tested, so
            // "mp4clip" counts as MP4.
            int start = path.lastIndexOf(".");
            // Only three characters after the last dot are compared, so "video.MP4" and
            // "clip.mp4x" both match, while "x.mp4.bak" does not.
            String type = path.substring(start + 1, Math.min(start + 4, path.length()));
            if (type.equalsIgnoreCase("mp4")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        Logger.log(logTag, "destroy");
        com.zego.zegoavkit2.soundlevel.b_2.getInstance().stop();
        // Teardown runs in order: log out, clear callbacks, release, then uninitialize, so
        // callbacks are removed before the SDK shuts down.
        ZegoRoom.getInstance().logoutRoom();
        ZegoRoom.getInstance().clearCallbacks();
        ZegoRoom.getInstance().release();
        ZegoRoom.getInstance().unInitSdk();
        // Clearing the map makes any later setup call startPlaying rather than updatePlayView.
        renderedStreams.clear();
        //播放器操作
        if (delegate != null) {
            delegate.destroy();
        }
    }

    /**
     * Field initializers run before the constructor body, so these callback objects already exist
     * when the setup and publish methods pass streamCallback and publishCallback to the SDK.
     */
    private t roomCallback = new t() {};

    private k streamCallback = new k() {};

    private l publishCallback = new l() {};

    private com.zego.zegoavkit2.soundlevel.a_2 soundLevelCallback = new com.zego.zegoavkit2.soundlevel.a_2() {};

}
