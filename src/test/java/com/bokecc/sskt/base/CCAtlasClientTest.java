/*
 * Exercises CCAtlasClient and its room features in Robolectric against a ClassroomServer built
 * from tables of rooms, users, cities, chats, groups, rewards and IM tokens. setUp points the SDK
 * at the server through a system property before initialising it, and takes the shared client
 * instance; every test joins a room through join, which logs in and then joins with the returned
 * session. Results from callbacks and socket events are caught in AtomicReferences or in recorder
 * proxies, and await polls for them while idling the main looper, where the SDK delivers its
 * answers. tearDown lets in-flight requests finish, leaves the room, resets the socket.io
 * factories and closes the server.
 */
package com.bokecc.sskt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import classroom.standin.ClassroomServer;

import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.common.live.LiveEngineListener;
import com.bokecc.common.live.PlayerListener;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.live.config.TrtcConfig;
import com.bokecc.live.trtc.TrtcLiveManager;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.util.AcquisitionDB;

import com.bokecc.im.engine.listener.BleDrawListener;
import com.bokecc.engine.CcImManager;
import com.bokecc.im.engine.callback.CoursewareCallback;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.IMServerListener;

import io.socket.client.IO;
import io.socket.client.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The room client's jobs through its public calls against the classroom server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CCAtlasClientTest {
    private ClassroomServer server;
    private CCAtlasClient client;

    @Before
    public void setUp() throws Exception {
        // Tables are written with single quotes and turned into JSON by the replace. R1 and R2
        // carry different engine blocks, so tests that join R2 run the other live engine and,
        // through R2's mqtt row, the IM socket; the im row for token bad holds a master value with
        // a space, which the failing-connect test relies on.
        server = new ClassroomServer(("{'rooms':[{'roomid':'R1','name':'Math','platform':6,'liveid':'L1','live':1,'desc':'Algebra',"
                + "'engine':{'appid':1400000001},'group_type':1,'upload_url':'https://up.example'},"
                + "{'roomid':'R2','name':'Art','platform':2,'liveid':'L2','live':1,'engine':{'appid':1,'appsign':'s','token':'zt'}}],"
                + "'users':[{'roomid':'R1','userid':'u1','name':'Ann','role':1,'password':'pw','engine':{'user_sig':'sig'}},"
                + "{'roomid':'R2','userid':'u1','name':'Ann','role':1,'password':'pw','engine':{'stream_id':'R2-1-u1-0'}}],"
                + "'cities':[{'dataareacode':'bj','domain':'bj.classroom.example'}],'chats':[{'roomid':'R1','message':'hello'}],"
                + "'groups':[{'roomid':'R1','name':1,'userids':['u1']}],'oss':[{'roomid':'R1','accessid':'ak'}],"
                + "'rewards':[{'roomid':'R1','liveid':'L1','userid':'u1','cup':2,'flower':1}],"
                + "'mqtt':[{'roomid':'R2','im_token':'imt'}],'im':[{'token':'imt','liveid':'L2'},{'token':'bad','master':'im host'}]}").replace('\'', '"'));
        // Set before init so the SDK's requests reach this server; tearDown clears it.
        System.setProperty("bokecc.server", server.url());
        CCInteractSDK.init(RuntimeEnvironment.getApplication(), false);
        // The same instance in every test, which is why tearDown must leave the room before the
        // next test joins.
        client = CCAtlasClient.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        // the SDK's requests still in flight (the join's live status and reward history) answer on the main thread,
        // whose queue the next test inherits; they land here, while the room is still joined
        landRequests();
        // Leaves only after landRequests, so late answers cannot arrive with no room joined.
        client.leave(null);
        // The IM test installs its own OkHttp client as socket.io's defaults; clearing them keeps
        // the other tests on the library's own.
        IO.setDefaultOkHttpCallFactory(null);
        IO.setDefaultOkHttpWebSocketFactory(null);
        System.clearProperty("bokecc.server");
        server.close();
    }

    @Test
    public void loginAndJoinGiveTheRoomAndItsUserCount() throws Exception {
        // -1 marks "not yet called"; await waits for the first update.
        final int[] count = {-1, -1};
        client.setOnUserCountUpdateListener((classCount, audienceCount) -> {
            count[0] = classCount;
            count[1] = audienceCount;
        });

        CCInteractBean bean = join();

        assertEquals("u1", bean.getUserId());
        assertEquals("R1", bean.getRoom().getRoomId());
        await(() -> count[0] >= 0);
        // u1 joined with role 1 and is counted as a class user, with no audience.
        assertEquals(1, count[0]);
        assertEquals(0, count[1]);
    }

    @Test
    public void kickOutFromTheRoomSocketReachesTheListener() throws Exception {
        final AtomicReference<String> kicked = new AtomicReference<>();
        client.setOnBarLeyListener(new OnBarLeyListener() {
            public void onAllowKickOut() { }
            public void onKickOut(String data) { kicked.set(data); }
            public void onQueueMai(String data) { }
            public void onRoomContext(String data) { }
            public void onUpdate(int value) { }
            public void switchSetting(UserSettingResult result) { }
            public void onHandup(String userId, boolean handup) { }
        });
        join();

        // The listener gets the event's raw JSON text, parsed below.
        server.socket().emit("R1", "kick_out", "{\"userid\":\"u1\"}");

        await(() -> kicked.get() != null);
        assertEquals("u1", new JSONObject(kicked.get()).getString("userid"));
    }

    @Test
    public void strokeOnTheBoardIsSentAsDraw() throws Exception {
        join();
        DocView board = new DocView(RuntimeEnvironment.getApplication(), null);
        // Laid out at 800 by 600, matching the page width and height given to setWebViewData.
        board.layout(0, 0, 800, 600);
        board.setDocWebViewSetVisibility(new DocWebView(RuntimeEnvironment.getApplication()));
        board.setWebViewData(new JSONObject("{\"url\":\"#\",\"width\":800,\"height\":600,\"mode\":0}"));
        board.setNoInterceptor(true);
        board.setCurrentPaintTool(1);
        board.setTimelyPaint(false);

        long t = SystemClock.uptimeMillis();
        // Down at (100, 100), a move to (200, 150), up at (300, 200), all in one gesture.
        board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 200, 0));

        await(() -> !server.socket().received("R1", "draw").isEmpty());
        String draw = server.socket().received("R1", "draw").get(0);
        assertTrue(draw, draw.contains("u1"));
        // 0.125 equals 100 / 800, the first x over the page width.
        assertTrue(draw, draw.contains("0.125"));
    }

    @Test
    public void roomCallsAnswerFromTheServerTables() throws Exception {
        join();
        // A room context with u1 online fills the user list that the calls below need.
        server.socket().emit("R1", "room_context", "{'onlineUsers':[{'id':'u1','name':'Ann','role':1}]}".replace('\'', '"'));
        await(() -> client.getUserList() != null);
        AtomicReference<CCCityListSet> cities = new AtomicReference<>();
        AtomicReference<String> desc = new AtomicReference<>();
        AtomicReference<ChatMsgHistory> chats = new AtomicReference<>();
        AtomicReference<CCGroupListInfo> groups = new AtomicReference<>();
        AtomicReference<PicToken> token = new AtomicReference<>();
        AtomicReference<String> upload = new AtomicReference<>();
        AtomicReference<ArrayList<CCUser>> rewarded = new AtomicReference<>();
        // Each callback stores its result; a failure throws from inside the callback and so fails
        // the test during await.
        client.dispatch("u1", callback(cities));
        client.getRoomMsg("R1", callback(desc));
        client.getChatHistory(callback(chats));
        client.getGroupInfo(callback(groups));
        client.getPicUploadToken(callback(token));
        client.getUpLoadImageUrl("a.png", 10, callback(upload));
        client.getRewardHistory(callback(rewarded));

        await(() -> cities.get() != null && desc.get() != null && chats.get() != null && groups.get() != null
                && token.get() != null && upload.get() != null && rewarded.get() != null);
        assertEquals("bj.classroom.example", cities.get().getLiveListSet().get(0).getDomain());
        assertTrue(desc.get(), desc.get().contains("Algebra"));
        assertEquals("[hello]", chats.get().getMessages().toString());
        assertEquals("u1", groups.get().getGroups().get(0).getUserList().get(0).getUserId());
        assertEquals("ak", token.get().getAccessid());
        // The room's upload_url with the file name appended.
        assertEquals("https://up.example/a.png", upload.get());
        // 2 is the cup count of u1's row in the rewards table, read once getRewardHistory has
        // answered.
        assertEquals(2, client.getCupNum("u1"));
        client.leave(null);
        // Leaving posts a report to the server; its packid joins room and user with an underscore.
        await(() -> !server.table("reports").isEmpty());
        assertEquals("R1_u1", server.table("reports").get(0).getString("packid"));
    }

    @Test
    public void studentJoinsTheLiveChannelAndGetsTheTeachersStream() throws Exception {
        // Concurrent because engine callbacks may come from threads other than the test's.
        Map<String, Object[]> heard = new ConcurrentHashMap<>();
        client.setOnNotifyStreamListener(recorder(OnNotifyStreamListener.class, heard));
        join();
        // Recorded during join itself, so no await is needed.
        assertTrue(heard.containsKey("onServerConnected"));
        LiveConfig config = new LiveConfig();
        config.setRoomId("R1");
        config.setUserId("t1");
        config.setRtcConfig(new TrtcConfig());
        // A second engine manager in the same process plays teacher t1 in R1.
        TrtcLiveManager teacher = new TrtcLiveManager(RuntimeEnvironment.getApplication(), config, false,
                recorder(LiveEngineListener.class, new HashMap<>()), null);
        teacher.init();
        teacher.joinChannel();

        teacher.publishStream();

        // Read without await: publishing announces the stream to the client before publishStream
        // returns.
        SubscribeRemoteStream stream = (SubscribeRemoteStream) heard.get("onStreamAllowSub")[0];
        assertEquals("t1", stream.getRemoteStream().getUserId());
        assertNotNull(client.setSubRender(RuntimeEnvironment.getApplication(), stream.getRemoteStream(), 1));
        // a student publishes too, and leaves while the class is stopped: the restart announces the teacher alone
        LiveConfig other = new LiveConfig();
        other.setRoomId("R1");
        other.setUserId("s2");
        other.setRtcConfig(new TrtcConfig());
        TrtcLiveManager student = new TrtcLiveManager(RuntimeEnvironment.getApplication(), other, false,
                recorder(LiveEngineListener.class, new HashMap<>()), null);
        student.init();
        student.joinChannel();
        student.publishStream();
        // Teacher and student: one remote stream each.
        assertEquals(2, client.getSubscribeRemoteStreams().size());
        client.setOnClassStatusListener(recorder(OnClassStatusListener.class, heard));
        // Ending the stream stops the class; the client drops every remote stream and reports
        // their removal.
        server.socket().emit("R1", "end_stream", "{}");
        await(() -> heard.containsKey("onStop"));
        assertTrue(client.getSubscribeRemoteStreams().isEmpty());
        assertTrue(heard.containsKey("onStreamRemoved"));
        student.release();
        // Cleared so the checks after the restart see only the restart's calls.
        heard.remove("onStreamAllowSub");
        heard.remove("onStreamRemoved");
        server.socket().emit("R1", "publish_stream", "{}");
        await(() -> heard.containsKey("onStart") && heard.containsKey("onStreamAllowSub"));
        assertEquals("t1", ((SubscribeRemoteStream) heard.get("onStreamAllowSub")[0]).getRemoteStream().getUserId());
        // Only the teacher is left after the student's release, so the restart announces one
        // stream.
        assertEquals(1, client.getSubscribeRemoteStreams().size());
        teacher.release();
        // The teacher's release removes the last stream at once.
        assertTrue(heard.containsKey("onStreamRemoved"));
        assertTrue(client.getSubscribeRemoteStreams().isEmpty());
    }

    @Test
    public void aStudentPublishesWhileTheClassTheServerSawStartedRuns() throws Exception {
        Map<String, Object[]> heard = new ConcurrentHashMap<>();
        client.setOnClassStatusListener(recorder(OnClassStatusListener.class, heard));
        join();
        AtomicReference<String> outcome = new AtomicReference<>();
        CCAtlasCallBack<Void> publish = new CCAtlasCallBack<Void>() {
            public void onSuccess(Void value) { outcome.set("published"); }
            public void onFailure(int errorCode, String errorMsg) { outcome.set(errorCode + " " + errorMsg); }
        };
        server.socket().emit("R1", "end_stream", "{}");
        await(() -> heard.containsKey("onStop"));
        client.publish(publish);
        await(() -> outcome.get() != null);
        // While stopped, publish fails with code 1008; getAndSet clears the outcome for the second
        // attempt.
        assertEquals("1008 Live does not start", outcome.getAndSet(null));

        // Taken before the restart, so the live time the next join reports must fall between it
        // and now.
        long start = System.currentTimeMillis();
        server.socket().emit("R1", "publish_stream", "{}");
        await(() -> heard.containsKey("onStart"));
        client.publish(publish);
        await(() -> outcome.get() != null);
        assertEquals("published", outcome.get());
        client.leave(null);
        // Rejoining reads the start time of the running class as milliseconds in text.
        long time = Long.parseLong(join().getLiveTime());
        assertTrue(time >= start && time <= System.currentTimeMillis());
    }

    @Test
    public void aRoomLeftFiveTimesIsJoinedAgain() throws Exception {
        for (int i = 0; i < 5; i++) {
            join();
            // Each round lets requests land before leaving, as tearDown does, so no answer reaches
            // a left room.
            landRequests();
            client.leave(null);
        }

        assertEquals("R1", join().getRoom().getRoomId());
    }

    @Test
    public void aJoiningUserIsReportedByItsId() throws Exception {
        AtomicReference<String> joined = new AtomicReference<>();
        client.setOnUserRoomStatus(new OnUserRoomStatus() {
            public void OnExitRoomUser(CCUserRoomStatus status) { }
            public void OnJoinRoomUser(CCUserRoomStatus status) { joined.set(status.getUserId()); }
        });
        join();
        String ann = "{'id':'u1','name':'Ann','role':1}";
        server.socket().emit("R1", "room_context", ("{'onlineUsers':[" + ann + "]}").replace('\'', '"'));
        await(() -> client.getUserList() != null);

        // A second context adds u2; the client compares it with the last list and reports only the
        // new user.
        server.socket().emit("R1", "room_context", ("{'onlineUsers':[" + ann + ",{'id':'u2','name':'Bob','role':1}]}").replace('\'', '"'));

        await(() -> joined.get() != null);
        assertEquals("u2", joined.get());
    }

    @Test
    public void pageTurnsAndStrokesFromTheRoomReachTheDocument() throws Exception {
        join();
        DocView board = new DocView(RuntimeEnvironment.getApplication(), null);
        board.layout(0, 0, 800, 600);
        DocWebView page = new DocWebView(RuntimeEnvironment.getApplication());
        board.setDocWebViewSetVisibility(page);

        // A page change is evaluated as JavaScript on the page view; awaiting it first means the
        // draw below lands on a loaded page.
        server.socket().emit("R1", "page_change", "{'action':'page_change','value':{'url':'#','width':800,'height':600,'mode':0}}".replace('\'', '"'));
        await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("pageChange"));
        server.socket().emit("R1", "draw", "{'type':2,'drawid':'d1'}".replace('\'', '"'));

        await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("d1"));
        // Strokes reach the page as a javascript:draw call carrying the draw id.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("javascript:draw("));
    }

    @Test
    public void mediaFilesPlayInTrtcAndZegoRooms() throws Exception {
        String file = "https://media.example/song.mp3";
        // Robolectric's media player only plays sources it has been told about: this one is 60000
        // ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(60000, 0));
        join();
        Map<String, Object[]> heard = new ConcurrentHashMap<>();
        client.startPlay(null, file, true, recorder(PlayerListener.class, heard));
        // Idling lets the prepare complete before pausing.
        shadowOf(Looper.getMainLooper()).idle();
        client.pausePlay();
        assertTrue(heard.containsKey("onPause"));
        // The duration registered for the source above.
        assertEquals(60000, client.mediaPlayerDuration());
        client.leave(null);

        heard.clear();
        // The same calls through R2's engine; only the pause callback is checked there.
        join("R2");
        client.startPlay(null, file, true, recorder(PlayerListener.class, heard));
        client.pausePlay();
        assertTrue(heard.containsKey("onPause"));
    }

    @Test
    public void coursewareAndPenEventsOfTheLiveTravelOverTheImSocket() throws Exception {
        // TLS that trusts the server's IM certificate, with a one-minute read timeout.
        X509TrustManager trust = server.imTrustManager();
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{trust}, null);
        OkHttpClient http = new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), trust)
                .readTimeout(1, TimeUnit.MINUTES).build();
        // Installed as socket.io's defaults, so both the client's IM socket and the teacher's use
        // them.
        IO.setDefaultOkHttpCallFactory(http);
        IO.setDefaultOkHttpWebSocketFactory(http);
        Map<String, Object[]> heard = new ConcurrentHashMap<>();
        client.setOnIMServerListener(recorder(IMServerListener.class, heard));
        client.setCoursewareListener(recorder(CCOnCoursewareListener.class, heard));
        client.setPracticeListener(recorder(BleDrawListener.class, heard));
        join("R2");
        // Joining R2 opens the IM socket using the token of its mqtt row.
        await(() -> heard.containsKey("onIMConnect"));
        // the teacher: another client of the live
        IO.Options options = new IO.Options();
        // forceNew gives the teacher its own connection instead of sharing the client's manager.
        options.forceNew = true;
        Socket teacher = IO.socket(server.imUrl() + "/?token=imt&userId=t1", options);
        AtomicReference<String> fromStudent = new AtomicReference<>();
        AtomicReference<String> acked = new AtomicReference<>();
        teacher.on("hdb_operate", args -> fromStudent.set((String) args[0]));
        AtomicReference<Object> dropped = new AtomicReference<>();
        teacher.on(Socket.EVENT_DISCONNECT, args -> dropped.set(args[0]));
        teacher.connect();
        await(teacher::connected);
        // a silence longer than OkHttp's default read timeout (10 s), which the connection outlasts
        Thread.sleep(11000);
        assertNull(dropped.get());

        // The data field is nested JSON sent as a string; courseid c1 is what loadCourseware must
        // receive.
        JSONObject open = new JSONObject().put("eventName", "hdb_operate").put("data", new JSONObject()
                .put("value", new JSONObject().put("type", "detail").put("courseid", "c1").put("isclean", 2)).toString());
        // The acknowledgement's answer is checked for success below.
        teacher.emit("default", new Object[]{open.toString()}, args -> acked.set((String) args[0]));
        teacher.emit("general", "{\"eventName\":\"bluetooth_draw\"}", "{\"action\":\"bluetooth_draw\"}");
        await(() -> heard.containsKey("loadCourseware") && heard.containsKey("onDraw") && acked.get() != null);
        assertEquals("c1", heard.get("loadCourseware")[0]);
        assertEquals(true, heard.get("loadCourseware")[2]);
        assertTrue(((String) heard.get("onDraw")[0]).contains("bluetooth_draw"));
        assertTrue(new JSONObject(acked.get()).getBoolean("success"));

        // The student's insert reaches the teacher as an hdb_operate event holding the path id.
        client.sendIMCoursewareItem("insert", new CCCoursewareInfo("insert", new JSONObject().put("pathId", "p1")));
        await(() -> fromStudent.get() != null);
        assertTrue(fromStudent.get(), fromStudent.get().contains("p1"));
        teacher.close();
    }

    @Test
    public void anImServerAddressThatIsNoUriFailsTheConnect() throws Exception {
        AtomicReference<String> outcome = new AtomicReference<>();
        // bad matches the im table row whose master holds a space; the connect must report
        // failure, not success.
        CcImManager.getInstance().connect("bad", "u1", "L2", "Ann", "class-hdb", "hdb_operate", new JSONArray(),
                new CoursewareCallback<Object>() {
                    public void onSuccess(Object result) { outcome.set("connected"); }
                    public void onFailure(int code, String error) { outcome.set("failed"); }
                });
        await(() -> outcome.get() != null);
        assertEquals("failed", outcome.get());
    }

    @Test
    public void becomingNoisyTurnsTheSpeakerOn() throws Exception {
        join();
        Context app = CCInteractSDK.getInstance().getContext();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Speaker off first, so the assertion can only pass through the broadcast.
        audio.setSpeakerphoneOn(false);

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Delivers the broadcast to the SDK's receiver.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void loudnessIsMeasuredOnTheSamplesJustRead() throws Exception {
        final int[] reads = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                // The first read fills the whole request with 1000, each later one only 10 samples
                // of 10.
                int n = reads[0]++ == 0 ? size : 10;
                java.util.Arrays.fill(buffer, offset, offset + n, (short) (n == size ? 1000 : 10));
                return n;
            }
        });
        List<Double> levels = new CopyOnWriteArrayList<>();
        AcquisitionDB meter = new AcquisitionDB();
        meter.setOnGetVoiceVolumeListener(levels::add);

        meter.startAcquisitionDB();

        await(() -> levels.size() >= 2);
        meter.destoryAudioRecord();
        // 60 and 20 agree with 20·log10 of the amplitude, 1000 giving 60 and 10 giving 20, so the
        // second level comes from the 10 new samples alone.
        assertEquals(60, levels.get(0), 0.01);
        assertEquals(20, levels.get(1), 0.01);
    }

    /** Lets the SDK's requests in flight answer (on the main thread) while the room is still joined. */
    private static void landRequests() throws Exception {
        // The SDK's shared OkHttpClient is reached through HttpTask's static CLIENT field, for its
        // dispatcher's count of running calls.
        java.lang.reflect.Field http = com.bokecc.common.http.HttpTask.class.getDeclaredField("CLIENT");
        http.setAccessible(true);
        okhttp3.Dispatcher requests = ((OkHttpClient) http.get(null)).dispatcher();
        // Waits for no running calls, then idles the looper to deliver their answers, and repeats
        // while those answers started new requests.
        do {
            await(() -> requests.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runningCallsCount() > 0);
    }

    private CCInteractBean join() throws Exception {
        return join("R1");
    }

    private CCInteractBean join(String room) throws Exception {
        final AtomicReference<String> session = new AtomicReference<>();
        // Role, name and password match the users table's rows; the callback yields the session
        // that join needs.
        client.login(room, "u1", 1, "Ann", "pw", callback(session));
        await(() -> session.get() != null);
        final AtomicReference<CCInteractBean> joined = new AtomicReference<>();
        client.join(room, session.get(), "app", null, callback(joined));
        await(() -> joined.get() != null);
        return joined.get();
    }

    /** A listener that keeps the arguments of each call by the method's name. */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, Map<String, Object[]> heard) {
        // Each call overwrites the arguments stored earlier under the same method name.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.put(method.getName(), args == null ? new Object[0] : args);
            // Boolean methods get false, since null cannot be unboxed into a primitive return;
            // others get null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    private static <T> CCAtlasCallBack<T> callback(final AtomicReference<T> result) {
        return new CCAtlasCallBack<T>() {
            public void onSuccess(T value) { result.set(value); }
            // Any failure throws, failing the test through the thread that delivers it.
            public void onFailure(int errorCode, String errorMsg) { throw new AssertionError(errorCode + " " + errorMsg); }
        };
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // At most 1000 rounds of idling plus a 10 ms sleep, about ten seconds, before the final
        // check fails with "timed out".
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
