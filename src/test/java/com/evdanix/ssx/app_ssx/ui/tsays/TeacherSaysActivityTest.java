/*
 * Tests the teacher-says page against a local ApiStandInServer seeded with two teacher videos of
 * different skus. setUp initialises Fresco if needed, starts the server, puts its address in the
 * API host property and stores sku 3 as the app's sku, so only the first video should be listed.
 * The test finds that row by searching the view tree for the teacher's name and taps it to play
 * the video. It then double-taps the player and checks that the first back leaves full screen and
 * the second finishes the page with nothing left playing.
 */
package com.evdanix.ssx.app_ssx.ui.tsays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.common.AppChannelUtil;
import com.evdanix.module_frame.wulivideo.TSpeakExportHelper;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.tool_core.helper.ContextHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The teacher-says page lists the sku's videos; back leaves a playing video's full screen before the page. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSaysActivityTest {
    /**
     * One video each for sku 3 and sku 4; with sku 3 stored in setUp, the first teacher's row must
     * appear once and the second's search must stay empty.
     */
    private static final String DATA = "{\"teacher_videos\":[{\"id\":1,\"skuId\":3,\"title\":\"申论审题\",\"teacherName\":\"李老师\"},"
            + "{\"id\":2,\"skuId\":4,\"title\":\"行测速算\",\"teacherName\":\"周老师\"}]}";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        // The check skips initialising Fresco again when an earlier test in the same process
        // already did it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        // start() returns the server's base address, and the activity is built only after the
        // property holds it, so its requests go to this server.
        System.setProperty("ssx.api.host", server.start());
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        AppChannelUtil.setSku(RuntimeEnvironment.getApplication(), 3);
    }

    @After
    public void tearDown() {
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void backLeavesFullScreenBeforeThePage() throws Exception {
        TeacherSaysActivity activity = Robolectric.buildActivity(TeacherSaysActivity.class).setup().get();
        List<TextView> rows = new ArrayList<>();
        // The list loads in the background, so each poll clears and collects again; without the
        // clear, matches from earlier polls would pile up past one.
        waitFor(() -> {
            rows.clear();
            collect(activity.findViewById(R.id.tp_fl), "李老师", rows);
            return rows.size() == 1;
        });
        List<TextView> other = new ArrayList<>();
        collect(activity.findViewById(R.id.tp_fl), "周老师", other);
        assertTrue(other.isEmpty());

        rows.get(0).performClick();
        assertEquals(View.VISIBLE, activity.getTpScreenVideoView().getVisibility());
        // a double tap on the playing video, whose full screen sets no listener
        View player = ((ViewGroup) activity.getTpScreenVideoView()).getChildAt(0);
        // Both taps share one down time and are 100 ms apart, each pressed for 50 ms, well inside
        // Android's double-tap timeout.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            player.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 50, 50, 0));
            player.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        activity.onBackPressed();
        assertEquals(View.GONE, activity.getTpScreenVideoView().getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(null, TSpeakExportHelper.getInstance().getPlaying());
    }

    /**
     * Depth-first search: a TextView containing the string is added and not searched further, and
     * other view groups are searched child by child.
     */
    private static void collect(View view, String text, List<TextView> out) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /**
     * Polls up to 500 times at 10 ms, running the main looper between checks (about five seconds),
     * then asserts the condition once more.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
