/*
 * Opens OpenCourseDetailActivity with an open_course extra and checks it against an
 * ApiStandInServer that knows only class 7. For class 7 the page shows the subscriber count, and
 * two clicks on the subscribe button raise it by one and lower it again while the button's label
 * switches. For class 8, which the server lacks, the title reads the load-failed text, and taps on
 * the page's buttons must change nothing. waitFor runs the main looper until a condition holds and
 * then asserts it.
 */
package com.evdanix.opencourse.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.opencourse.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The open-class page shows the server's class and subscribes the user to it, and cancels again. */
@RunWith(RobolectricTestRunner.class)
public class OpenCourseDetailActivityTest {
    /**
     * Class 7's subscribeNum of 10 is the count shown as "10人已预约"; each click changes it by one on
     * the page.
     */
    private static final String DATA = "{\"open_classes\":[{\"id\":7,\"title\":\"申论冲刺\",\"teacherName\":\"王老师\","
            + "\"startTime\":\"19:00\",\"endTime\":\"21:00\",\"states\":0,\"subscribeNum\":10}],"
            + "\"open_course_infos\":[{\"id\":7,\"introduction\":\"两小时讲透申论\"}]}";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        // The app's API host points at this server and is cleared in tearDown.
        System.setProperty("ssx.api.host", server.start());
    }

    @After
    public void tearDown() {
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void subscribesAndCancels() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenCourseDetailActivity.class)
                .putExtra("open_course", "{\"id\":7,\"title\":\"申论冲刺\",\"startDate\":\"2026-12-15\"}");
        OpenCourseDetailActivity activity = Robolectric.buildActivity(OpenCourseDetailActivity.class, intent).setup().get();
        TextView subscribers = activity.findViewById(R.id.opencourse_tv_subscribers);
        Button subscribe = activity.findViewById(R.id.opencourse_btn_subscribe);
        waitFor(() -> "10人已预约".equals(subscribers.getText().toString()));
        assertEquals("申论冲刺", ((TextView) activity.findViewById(R.id.opencourse_tv_title)).getText().toString());

        subscribe.performClick();
        // After subscribing, the count reads 11 and the button offers cancelling; the second click
        // returns the count to 10 and the label to "预约".
        waitFor(() -> "11人已预约".equals(subscribers.getText().toString()));
        assertEquals("取消预约", subscribe.getText().toString());

        subscribe.performClick();
        waitFor(() -> "10人已预约".equals(subscribers.getText().toString()));
        assertEquals("预约", subscribe.getText().toString());
    }

    @Test
    public void tapsOnAClassThatFailedToLoadLeaveThePageAsItIs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenCourseDetailActivity.class)
                .putExtra("open_course", "{\"id\":8,\"title\":\"已下架\",\"startDate\":\"2026-12-15\"}");
        OpenCourseDetailActivity activity = Robolectric.buildActivity(OpenCourseDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.opencourse_tv_title);
        waitFor(() -> "加载失败".equals(title.getText().toString()));

        activity.findViewById(R.id.opencourse_btn_subscribe).performClick();
        activity.findViewById(R.id.opencourse_btn_enter).performClick();
        // Runs any work the two taps queued, so the title is checked after they have taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加载失败", title.getText().toString());
    }

    /**
     * Up to 500 rounds of 10 ms sleep plus looper work, then asserts, so a timeout fails the test
     * here.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
