/*
 * Tests AgoraLiveManager, TrtcLiveManager and ZegoLiveManager through the calls the adapters make:
 * init, joinChannel, publishStream, subscribeSurface and release. Each test builds a LiveConfig
 * that holds an engine config, and an Events listener records callbacks as string tags so the
 * assertions can check which ones happened. Order matters within a test: the publisher inits,
 * joins and publishes before the subscriber joins and subscribes, and release comes last. The two
 * managers in one test share a room id.
 */
package com.bokecc.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.bokecc.common.live.LiveEngineListener;
import com.bokecc.common.live.config.AgoraConfig;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.live.config.TrtcConfig;
import com.bokecc.common.live.config.ZegoConfig;
import com.bokecc.live.agora.AgoraLiveManager;
import com.bokecc.live.model.QualityStats;
import com.bokecc.live.model.SoundLevelInfo;
import com.bokecc.live.model.StreamViewState;
import com.bokecc.live.trtc.TrtcLiveManager;
import com.bokecc.resolution.ZegoLiveManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Publishing and subscribing one stream on each engine stand-in through the adapters' calls. */
@RunWith(RobolectricTestRunner.class)
public class EngineStandInsTest {
    /**
     * Robolectric's application context, used to build every manager and every view they return.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void agoraStudentSeesTheTeachersPublishedVideo() throws Exception {
        Events teacherEvents = new Events();
        Events studentEvents = new Events();
        // The Agora aid given here, 101, is the id the stream is known by: the publish event reads
        // "publish:101" and the student subscribes to user "101".
        AgoraLiveManager teacher = new AgoraLiveManager(context, agora("room-a", 0, 101), teacherEvents);
        AgoraLiveManager student = new AgoraLiveManager(context, agora("room-a", 1, 202), studentEvents);
        teacher.init();
        // The teacher's local preview is made before joining and publishing, and the test only
        // requires that it is non-null.
        assertNotNull(teacher.createLocalPreview(context, 1));
        teacher.joinChannel();
        teacher.publishStream();
        student.init();
        student.joinChannel();

        // The stream is named by the publisher's uid as a string, so subscribing to "101" targets
        // the teacher configured above.
        SurfaceView view = student.subscribeSurface(context, stream("101"), 1, false);

        assertNotNull(view);
        assertTrue(teacherEvents.list.contains("publish:101"));
        assertTrue(studentEvents.list.contains("join"));
        assertTrue(studentEvents.list.contains("remote:101"));
        // The tag comes from onFirstRemoteVideoDecoded's int uid, so "firstFrame:101" shows that
        // video from uid 101 was decoded.
        assertTrue(studentEvents.list.contains("firstFrame:101"));
        student.release();
        teacher.release();
    }

    @Test
    public void trtcStudentIsToldOfTheTeachersStreamAndSubscribes() {
        Events teacherEvents = new Events();
        // The TRTC manager takes a boolean and a trailing argument besides the config and
        // listener; these tests pass false and null.
        TrtcLiveManager teacher = new TrtcLiveManager(context, trtc("room-t", 0, "t1"), false, teacherEvents, null);
        Events studentEvents = new Events();
        TrtcLiveManager student = new TrtcLiveManager(context, trtc("room-t", 1, "s1"), false, studentEvents, null);
        teacher.init();
        teacher.joinChannel();
        teacher.publishStream();
        student.init();
        student.joinChannel();

        SurfaceView view = student.subscribeSurface(context, stream("t1"), 1, false);

        assertNotNull(view);
        assertTrue(teacherEvents.list.contains("init"));
        assertTrue(teacherEvents.list.contains("join"));
        assertTrue(teacherEvents.list.contains("publish:t1"));
        // The student learns of the teacher through onUserJoined, tagged "user:t1".
        assertTrue(studentEvents.list.contains("user:t1"));
        teacher.release();
        // This is asserted right after teacher.release() without waiting, so onUserOffline for t1
        // must reach the student before release returns.
        assertTrue(studentEvents.list.contains("offline:t1"));
        student.release();
    }

    @Test
    public void zegoPlaysOnlyAPublishedStream() {
        ZegoLiveManager manager = joinedZego("room-z");

        manager.publishStream();

        // Only the id this manager set as its own streamId and then published yields a view; the
        // id for u2 follows the same pattern but gives null.
        assertNotNull(manager.subscribeSurface(context, stream("room-z-1-u1-0"), 1, false));
        assertNull(manager.subscribeSurface(context, stream("room-z-1-u2-0"), 1, false));
        manager.stopPublish();
        manager.release();
    }

    @Test
    public void zegoPlaysAStreamAskedForAgainOnceItIsPublished() {
        ZegoLiveManager manager = joinedZego("room-y");
        // Asked for before publishing, the same id gives null. The later call checks that this
        // refusal is not remembered: once published, the same request returns a view.
        assertNull(manager.subscribeSurface(context, stream("room-y-1-u1-0"), 1, false));

        manager.publishStream();

        assertNotNull(manager.subscribeSurface(context, stream("room-y-1-u1-0"), 1, false));
        manager.stopPublish();
        manager.release();
    }

    /** A Zego manager of user u1 joined to the room, its own stream "<room>-1-u1-0" not yet published. */
    private ZegoLiveManager joinedZego(String room) {
        // The room and user id go on LiveConfig. The ZegoConfig carries the app id, sign and
        // token, and the stream id this manager publishes under.
        LiveConfig config = new LiveConfig();
        config.setRoomId(room);
        config.setUserId("u1");
        ZegoConfig zego = new ZegoConfig();
        zego.setAppId(1L);
        zego.setAppSign(new byte[]{1});
        zego.setToken("zt");
        // Built as "<room>-1-u1-0", the id that the Zego tests later pass to subscribeSurface.
        zego.setStreamId(room + "-1-u1-0");
        config.setRtcConfig(zego);
        ZegoLiveManager manager = new ZegoLiveManager(context, config, new Events());
        manager.init();
        manager.joinChannel();
        // The resolution is set after joining and before any publish.
        manager.setResolution(480, true);
        return manager;
    }

    /**
     * Role and room go on LiveConfig. The aid is the uid the manager publishes under, as the
     * "publish:101" tag shows.
     */
    private static LiveConfig agora(String room, int role, int uid) {
        LiveConfig config = new LiveConfig();
        config.setRoomId(room);
        config.setRole(role);
        AgoraConfig agora = new AgoraConfig();
        agora.setAppId("app");
        agora.setAid(uid);
        agora.setToken("token");
        config.setRtcConfig(agora);
        return config;
    }

    /**
     * The user id sits on LiveConfig, and it is the id that the publish, user and offline tags
     * carry. TrtcConfig holds only the app id and user signature.
     */
    private static LiveConfig trtc(String room, int role, String user) {
        LiveConfig config = new LiveConfig();
        config.setRoomId(room);
        config.setRole(role);
        config.setUserId(user);
        TrtcConfig trtc = new TrtcConfig();
        trtc.setAppId(1400000001);
        trtc.setUserSig("sig");
        config.setRtcConfig(trtc);
        return config;
    }

    /**
     * A stream view state with only its user id and display name set, which is all
     * subscribeSurface is given here.
     */
    private static StreamViewState stream(String user) {
        StreamViewState state = new StreamViewState();
        state.setUserId(user);
        state.setDisplayName(user);
        return state;
    }

    /**
     * Records each checked callback as a tag, with the stream or user id appended where a test
     * asserts on it. Callbacks no test checks have empty bodies.
     */
    private static class Events implements LiveEngineListener {
        /**
         * A copy-on-write list, so tags added from other threads can be read safely by the test
         * thread.
         */
        final List<String> list = new CopyOnWriteArrayList<>();

        public void onInitSuccess() { list.add("init"); }
        public void onInitFailure(int code) { list.add("initFailure"); }
        public void onJoinChannelSuccess() { list.add("join"); }
        public void onJoinFailure(int code) { list.add("joinFailure"); }
        public void onPublishSuccess(String streamId) { list.add("publish:" + streamId); }
        public void onPublishFailure(String streamId, int code, String errorMsg) { list.add("publishFailure"); }
        public void onRemoteStreamSuccess(String streamId) { list.add("remote:" + streamId); }
        public void onRemoteStreamFailure(String streamId, int errCode, String errorMsg) { list.add("remoteFailure"); }
        public void onCameraOpen(int time, int isOpen) { }
        public void onWebrtcSendSdp(String streamId, String sdp, String sdpType) { }
        public void onWebrtcSendIceCandidate(String streamId, String label, int candidate, String candidateSdp) { }
        public void onFirstRemoteVideoDecoded(int uid, int height, int second, int streamType) { list.add("firstFrame:" + uid); }
        public void onLiveEvent(int errorCode, HashMap<String, String> params) { }
        public void onDisconnect() { list.add("disconnect"); }
        public void onReconnect() { }
        public void onPublishQuality(QualityStats qualityStats) { }
        public void onPlayQuality(String streamId, QualityStats qualityStats) { }
        public void onSoundLevelUpdate(List<SoundLevelInfo> list) { }
        public void onCaptureSoundLevelUpdate(SoundLevelInfo soundLevelInfo) { }
        public void onUserJoined(StreamViewState state) { list.add("user:" + state.getUserId()); }
        public void onUserOffline(StreamViewState state, boolean isSelf) { list.add("offline:" + state.getUserId()); }
    }
}
