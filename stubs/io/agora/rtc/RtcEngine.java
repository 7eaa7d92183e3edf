// Stand-in for the Agora RTC SDK's engine (io.agora.rtc.RtcEngine; the members that the SDK's build
// renamed are named here by what they do) and its server: channels live in this process, so a
// broadcaster's video can be set up by any other engine in the same channel.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    /** channel -> uid -> engine */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private int clientRole = 2;
    private boolean previewing;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private boolean localAudio = true;
    private boolean localVideo = true;
    private LiveTranscoding transcoding;
    private boolean frontCamera = true;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        // appId is not checked; every call gives a new engine.
        return new RtcEngine(handler);
    }

    /** SDK version */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    /** 1 broadcaster, 2 audience */
    public int setClientRole(int role) {
        this.clientRole = role;
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    public int joinChannel(String token, String channelName, String info, int uid) {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new HashMap<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members.values());
            members.put(uid, this);
        }
        this.channel = channelName;
        this.uid = uid;
        // Callbacks fire on the caller's thread before joinChannel returns; the Agora SDK raises
        // them later on its own thread.
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : others) {
            // Raised for every member whatever its role, while the SDK in live broadcasting
            // reports only broadcasters this way.
            other.handler.onUserJoined(uid, 0);
            handler.onUserJoined(other.uid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            Map<Integer, RtcEngine> members = CHANNELS.get(channel);
            members.remove(uid);
            others = new ArrayList<>(members.values());
        }
        channel = null;
        remoteCanvases.clear();
        handler.onLeaveChannel();
        for (RtcEngine other : others) {
            other.handler.onUserOffline(uid, 0);
        }
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        this.localCanvas = canvas;
        return 0;
    }

    /** setupRemoteVideo: the first frame is decoded when that uid broadcasts in this channel */
    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        RtcEngine remote;
        synchronized (CHANNELS) {
            Map<Integer, RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            remote = members == null ? null : members.get(canvas.uid);
        }
        if (remote != null && remote.clientRole == 1) {
            // Fixed at 640x480; fires only if that uid already broadcasts at this call, not when
            // it starts later.
            handler.onFirstRemoteVideoDecoded(canvas.uid, 640, 480, 0);
        }
        return 0;
    }

    public Map<Integer, VideoCanvas> getRemoteCanvases() {
        return remoteCanvases;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        // Pushes nothing; the call only returns 0.
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudio = enabled;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideo = enabled;
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        frontCamera = config.cameraDirection == CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        this.transcoding = transcoding;
        return 0;
    }

    public static void destroy(RtcEngine engine) {
        if (engine != null) {
            engine.leaveChannel();
        }
    }
}
