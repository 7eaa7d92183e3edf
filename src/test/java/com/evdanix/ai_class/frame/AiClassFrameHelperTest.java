/*
 * Exercises two static entry points of AiClassFrameHelper. getCourseExtraInfo fetches course extra
 * info over HTTP from a local server seeded with two rows and hands the matching row to an
 * MVPModelCallbacks. toQueryResult starts QueryResultWebActivity. The server address reaches the
 * HTTP layer through the HttpConfig.API_HOST_SETTING system property, set before each test and
 * cleared afterwards.
 */
package com.evdanix.ai_class.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Intent;

import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The facade fetches a lesson's extra information from the server and hands it to the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class AiClassFrameHelperTest {

    private ApiStandInServer server;

    @Before
    public void startServer() throws Exception {
        // Both rows share classTypeId 3, so only courseId tells them apart; the test asks for
        // course 8 and must get the second row.
        String data = "{\"courseExtraInfo\":["
                + "{\"courseId\":7,\"classTypeId\":3,\"type\":1,\"liveRoomId\":\"room-7\",\"scheduleChapterName\":\"Chapter 1\"},"
                + "{\"courseId\":8,\"classTypeId\":3,\"type\":2,\"liveRoomId\":\"room-8\",\"scheduleChapterName\":\"Chapter 2\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void courseExtraInfoOfTheLessonReachesTheCallback() throws Exception {
        AtomicReference<CourseExtraInfoBean> answer = new AtomicReference<>();
        // Only onSuccess is overridden, so a failed request leaves the answer null and the test
        // fails at the not-null check after the wait.
        AiClassFrameHelper.getCourseExtraInfo(8, 41, 3, new MVPModelCallbacks<CourseExtraInfoBean>() {
            @Override
            public void onSuccess(CourseExtraInfoBean data) {
                answer.set(data);
            }
        });
        // Up to 100 rounds of 50 ms, about five seconds, running main-looper tasks each round so
        // that a callback posted there fires.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer.get());
        assertEquals("room-8", answer.get().getLiveRoomId());
        assertEquals(2, answer.get().getType());
        assertEquals("Chapter 2", answer.get().getScheduleChapterName());
    }

    @Test
    public void queryResultOpensTheResultPageFromTheApplication() {
        // The helper needs the application registered with ContextHelper, since the page is
        // expected to be started from that context.
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        AiClassFrameHelper.toQueryResult(5, 2);
        // Robolectric records activities started from the application; the next one must be the
        // result page.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(QueryResultWebActivity.class.getName(), started.getComponent().getClassName());
        // The lesson number 5 passed to toQueryResult must appear in the page URL.
        assertTrue(started.getStringExtra("url").contains("5"));
    }
}
