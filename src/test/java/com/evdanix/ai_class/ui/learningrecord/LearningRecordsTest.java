/*
 * Tests LearningRecordPresenter and LearnRecordAdapterNew without an activity: the test class is
 * itself the LearnRecordView, so showRecords stores what the presenter produces in shown, which
 * waitForRecords polls. The forum records are then bound by the adapter in a bare RecyclerView,
 * and a row tap is caught through EventBus as a RecordClickEvent. The server holds rows of uid 3
 * plus one of uid 4, and the view's other callbacks do nothing.
 */
package com.evdanix.ai_class.ui.learningrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.ui.learningrecord.adapter.LearnRecordAdapterNew;
import com.evdanix.ai_class.ui.learningrecord.event.RecordClickEvent;
import com.evdanix.ai_class.ui.learningrecord.presenter.LearningRecordPresenter;
import com.evdanix.ai_class.ui.learningrecord.view.LearnRecordView;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.videotransfer.entity.UploadBean;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The learning records: each tab lists the user's records from the server, and a tapped record reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class LearningRecordsTest implements LearnRecordView {

    private ApiStandInServer server;
    /**
     * Null until showRecords runs; the test sets it back to null before each load so
     * waitForRecords waits for the new result rather than the previous one.
     */
    private List<Object> shown;
    /**
     * Set by onRecordClick when the tapped row's event is posted.
     */
    private RecordClickEvent clicked;

    @Before
    public void startServer() throws Exception {
        // Record 71's title carries an img tag that must not reach the row text; row 73 belongs to
        // uid 4 and must be left out.
        String data = "{\"bbs_records\":["
                + "{\"uid\":3,\"id\":71,\"type\":1,\"title\":\"申论怎么写<img src=x>\",\"viewNum\":12,\"create_time\":1700000000000,\"classStatus\":1},"
                + "{\"uid\":3,\"id\":72,\"type\":0,\"title\":\"打卡第二天\",\"viewNum\":5,\"create_time\":1700100000000,\"classStatus\":1},"
                + "{\"uid\":4,\"id\":73,\"type\":0,\"title\":\"别人的帖子\",\"viewNum\":1,\"create_time\":1700200000000}],"
                + "\"tiku_records\":[{\"userId\":3,\"paperType\":2,\"paperName\":\"常识判断\",\"doStatus\":100,\"correct\":\"66.6\","
                + "\"doTitleTime\":\"2024-01-02 10:00:00\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void eachTabListsTheUsersRecordsAndATapReachesTheScreen() throws Exception {
        LearningRecordPresenter presenter = new LearningRecordPresenter(this);
        // Loads the forum records for user 3; the result comes back through showRecords.
        presenter.loadBbsRecords(3, 0);
        waitForRecords();
        assertEquals(2, shown.size());
        // Only uid 3's two rows remain, and 72, whose create_time is the larger, comes first, so
        // the newest is listed first.
        assertEquals(72L, ((BbsRecordBean) shown.get(0)).getId());

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The adapter's second argument, 3, comes back as the event's type in the tap check below.
        list.setAdapter(new LearnRecordAdapterNew(shown, 3));
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(list);
        list.measure(0, 0);
        // Measuring and laying out makes the list bind its rows so getChildAt returns views.
        list.layout(0, 0, 1080, 1920);
        // Child 1 is record 71: its title is shown with the img tag removed, and type 1 is
        // labelled "问答".
        assertEquals("申论怎么写", ((TextView) list.getChildAt(1).findViewById(R.id.tv_middle)).getText().toString());
        assertEquals("问答", ((TextView) list.getChildAt(1).findViewById(R.id.tv_top)).getText().toString());

        // Registered only now so that only the tap's event is caught; stopServer unregisters it.
        EventBus.getDefault().register(this);
        list.getChildAt(1).findViewById(R.id.ll_content).performClick();
        // EventBus's default POSTING mode delivers on the posting thread, so clicked is set before
        // performClick returns; assertSame shows the event carries the listed object itself.
        assertSame(shown.get(1), clicked.getRecord());
        assertEquals(3, clicked.getType());

        shown = null;
        // The question-bank load for the same user fills shown again with its single paper row.
        presenter.loadTikuRecords(3, 0);
        waitForRecords();
        assertEquals("常识判断", ((TikuRecordBeanV3) shown.get(0)).getPaperName());
    }

    @Subscribe
    public void onRecordClick(RecordClickEvent event) {
        clicked = event;
    }

    /**
     * Polls up to 100 times, 30 ms apart, running the main looper each time so posted results
     * reach showRecords; returns quietly on timeout.
     */
    private void waitForRecords() throws InterruptedException {
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Keeps the list the presenter shows for the test to inspect.
     */
    @Override
    public void showRecords(List<Object> records) {
        shown = records;
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void onUploadFinished(boolean isFinish, UploadBean uploadBean) {
    }

    @Override
    public void showAnswerPage(TikuRecordBeanV3 recordBeanV3, CourseExtraInfoBean extraInfo) {
    }

    @Override
    public void showRecordingResult(CourseExtraInfoBean extraInfo, VideoRecordingBean recordingBean) {
    }

    @Override
    public void setStateView(int i) {
    }
}
