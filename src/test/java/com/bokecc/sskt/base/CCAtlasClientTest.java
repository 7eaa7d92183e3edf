package com.bokecc.sskt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The room client's jobs through its public calls against the classroom server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CCAtlasClientTest {
    private ClassroomServer server;
    private CCAtlasClient client;

    @Before
    public void setUp() throws Exception {
        server = new ClassroomServer("{\"rooms\":[{\"roomid\":\"R1\",\"name\":\"Math\",\"platform\":6,\"liveid\":\"L1\",\"live\":1}],"
                + "\"users\":[{\"roomid\":\"R1\",\"userid\":\"u1\",\"name\":\"Ann\",\"role\":1,\"password\":\"pw\"}]}");
        System.setProperty("bokecc.server", server.url());
        CCInteractSDK.init(RuntimeEnvironment.getApplication(), false);
        client = CCAtlasClient.getInstance();
    }

    @After
    public void tearDown() {
        System.clearProperty("bokecc.server");
        server.close();
    }

    @Test
    public void loginAndJoinGiveTheRoomAndItsUserCount() throws Exception {
        final int[] count = {-1, -1};
        client.setOnUserCountUpdateListener((classCount, audienceCount) -> {
            count[0] = classCount;
            count[1] = audienceCount;
        });

        CCInteractBean bean = join();

        assertEquals("u1", bean.getUserId());
        assertEquals("R1", bean.getRoom().getRoomId());
        await(() -> count[0] >= 0);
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

        server.socket().emit("R1", "kick_out", "{\"userid\":\"u1\"}");

        await(() -> kicked.get() != null);
        assertEquals("u1", new JSONObject(kicked.get()).getString("userid"));
    }

    @Test
    public void strokeOnTheBoardIsSentAsDraw() throws Exception {
        join();
        DocView board = new DocView(RuntimeEnvironment.getApplication(), null);
        board.layout(0, 0, 800, 600);
        board.setDocWebViewSetVisibility(new DocWebView(RuntimeEnvironment.getApplication()));
        board.setWebViewData(new JSONObject("{\"url\":\"#\",\"width\":800,\"height\":600,\"mode\":0}"));
        board.setNoInterceptor(true);
        board.setCurrentPaintTool(1);
        board.setTimelyPaint(false);

        long t = SystemClock.uptimeMillis();
        board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 200, 0));

        await(() -> !server.socket().received("R1", "draw").isEmpty());
        String draw = server.socket().received("R1", "draw").get(0);
        assertTrue(draw, draw.contains("u1"));
        assertTrue(draw, draw.contains("0.125"));
    }

    private CCInteractBean join() throws Exception {
        final AtomicReference<String> session = new AtomicReference<>();
        client.login("R1", "u1", 1, "Ann", "pw", callback(session));
        await(() -> session.get() != null);
        final AtomicReference<CCInteractBean> joined = new AtomicReference<>();
        client.join("R1", session.get(), "app", null, callback(joined));
        await(() -> joined.get() != null);
        return joined.get();
    }

    private static <T> CCAtlasCallBack<T> callback(final AtomicReference<T> result) {
        return new CCAtlasCallBack<T>() {
            public void onSuccess(T value) { result.set(value); }
            public void onFailure(int errorCode, String errorMsg) { throw new AssertionError(errorCode + " " + errorMsg); }
        };
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
