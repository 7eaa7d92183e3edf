/*
 * Drives PosterNoticeListActivity under Robolectric against an ApiStandInServer loaded with JSON
 * notices, and checks the list the activity builds from them. setUp starts the server, sets its
 * start() result as the ssx.api.host system property and registers app type 5 with AppTypeHelper2,
 * all before any activity is built; tearDown clears the property and stops the server. The notices
 * arrive asynchronously, so each test polls the adapter's count, sleeping and idling the main
 * looper in turn, before it asserts.
 */
package com.evdanix.posters.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.frame_impl.api.AppInfoApi;
import com.evdanix.posters.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.ApiStandInServer;

/** The important-notice list shows the app type's notices from the server. */
@RunWith(RobolectricTestRunner.class)
public class PosterNoticeListActivityTest {
    /**
     * Three notices: ids 1 and 3 are app type 5 and id 2 is app type 6, so an app-type-5 list
     * holds two rows, with id 1's title first.
     */
    private static final String DATA = "{\"poster_notices\":["
            + "{\"appType\":5,\"terminalType\":\"0\",\"id\":1,\"pushMsgTitle\":\"停课通知\",\"pushTime\":0},"
            + "{\"appType\":6,\"terminalType\":\"0\",\"id\":2,\"pushMsgTitle\":\"其他应用\",\"pushTime\":0},"
            + "{\"appType\":5,\"terminalType\":\"0\",\"id\":3,\"pushMsgTitle\":\"考试提醒\",\"pushTime\":0}]}";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        // The app type 5 returned here is what selects notices 1 and 3 from DATA; the other
        // answers only complete the interface.
        AppTypeHelper2.init(new AppInfoApi() {
            public int getAppType() { return 5; }
            public int getAppId() { return 258546; }
            public String getChannel() { return "1"; }
            public String getDeviceId() { return ""; }
            public String getAppName() { return ""; }
            public String getVersionName() { return ""; }
            public boolean isDebug() { return false; }
        }, false);
    }

    @After
    public void tearDown() {
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void listsTheAppTypesNotices() throws Exception {
        PosterNoticeListActivity activity = Robolectric.buildActivity(PosterNoticeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.poster_rv_notice_list);
        // Up to 500 rounds of 10 ms, about five seconds: each sleep gives the load time to finish,
        // and each idle runs the main-thread work it posted; the loop stops as soon as any item is
        // present.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out creates the list's child views; before layout, getChildAt(0)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("停课通知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pagesTwentyAtATimeAndRefusesAnExpiredNotice() throws Exception {
        // 25 notices of app type 5, titled N1 to N25; only id 22 gets expires 0 and every other
        // gets 1, so the expired one sits at adapter position 21.
        StringBuilder notices = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            notices.append(i == 1 ? "" : ",").append("{\"appType\":5,\"terminalType\":\"0\",\"id\":").append(i)
                    .append(",\"pushMsgTitle\":\"N").append(i).append("\",\"pushTime\":0,\"expires\":").append(i == 22 ? 0 : 1).append("}");
        }
        // The server from setUp is replaced before the activity is built, so this data is what
        // loads; the app type 5 registered in setUp still applies.
        server.stop();
        server = new ApiStandInServer(new ByteArrayInputStream(("{\"poster_notices\":[" + notices + "]}").getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        PosterNoticeListActivity activity = Robolectric.buildActivity(PosterNoticeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.poster_rv_notice_list);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the first page arrives: 20 of the 25 notices.
        assertEquals(20, list.getAdapter().getItemCount());

        // After scrolling to the last loaded row, a drag from y 500 to y 100 is fed to the refresh
        // layout's intercept, and the test then waits for the count to leave 20.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = activity.findViewById(R.id.poster_notices_refresh);
        long t = android.os.SystemClock.uptimeMillis();
        layout.onInterceptTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 500, 0));
        layout.onInterceptTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second page brings the remaining notices: 20 + 5 = 25.
        assertEquals(25, list.getAdapter().getItemCount());

        list.measure(0, 0);
        // The tall layout, repeated after the scroll, binds a holder to position 21; without it
        // findViewHolderForAdapterPosition could return null.
        list.layout(0, 0, 1000, 20000);
        list.scrollToPosition(21);
        list.layout(0, 0, 1000, 20000);
        RecyclerView.ViewHolder expired = list.findViewHolderForAdapterPosition(21);
        assertEquals("N22", ((TextView) expired.itemView.findViewById(R.id.tv_title)).getText().toString());
        // Clicking the notice with expires 0 must show the toast text checked below.
        expired.itemView.performClick();
        assertEquals("消息已过期", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
