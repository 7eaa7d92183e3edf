/*
 * Tests WorkAdapterNew, the work list of one chapter, inside a bare AppCompatActivity. show builds
 * the list at a fixed 1080 by 4000 size and lays it out so that every row has a holder to read.
 * Taps are observed in two ways. The upgrade row posts a ChapterEvent on the default EventBus,
 * which this class collects after registering in setUp. A homework row opens a WorkReportDialog
 * once a local question-bank server has answered. Each server test sets the ssx.api.host property,
 * then clears it and stops the server in a finally block, so a failed assertion leaves neither
 * behind.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.WorkReportDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui.aiclass.other.ChapterEvent;
import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.ApiStandInServer;

/**
 * The work tab's lesson list of one chapter (the list a chapter page shows for its work type): its
 * lessons' homework states, and for a chapter not bought the upgrade row on top.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkAdapterNewTest {
    /**
     * Filled by onEvent while the instance is registered; JUnit makes a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<ChapterEvent> events = new ArrayList<>();
    private AppCompatActivity activity;

    @Subscribe
    public void onEvent(ChapterEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from receiving events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    private RecyclerView show(ChapterBean chapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The second argument is the list type, which comes back as getListType in the events the
        // adapter posts.
        list.setAdapter(new WorkAdapterNew(chapter, 2));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(1080, 4000));
        activity.setContentView(root);
        // Measuring and laying out by hand gives the list a size without a window pass, so
        // findViewHolderForAdapterPosition finds a holder for every row; the tall height keeps all
        // rows on screen.
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        // Runs any work posted to the main looper before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Lesson 501 has homework status 0; lesson 502 has status 1 with test paper T2 and paper
     * status "2". Only chapterIsBuy differs between the two variants.
     */
    private static ChapterBean chapter(boolean bought) {
        return new Gson().fromJson("{\"chapterId\":8,\"chapterName\":\"Chapter 1\",\"chapterIsBuy\":" + bought + ",\"courseList\":["
                + "{\"courseId\":501,\"courseName\":\"Lesson 1\",\"homeworkStatus\":0},"
                + "{\"courseId\":502,\"courseName\":\"Lesson 2\",\"homeworkStatus\":1,\"testPaperId\":\"T2\",\"doTestPaperStatus\":\"2\"}]}",
                ChapterBean.class);
    }

    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the row was not laid out.
        assertNotNull("row " + position, holder);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aBoughtChapterListsItsLessonsWithTheirHomeworkStates() {
        RecyclerView list = show(chapter(true));
        // Two lessons plus one extra row at the end give the count of 3.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Lesson 1", text(list, 0, R.id.tv_lesson_name));
        assertEquals("未上传", text(list, 0, R.id.tv_class_type));
        assertEquals("Lesson 2", text(list, 1, R.id.tv_lesson_name));
        assertEquals("继续作业", text(list, 1, R.id.tv_class_type));
    }

    @Test
    public void aChapterNotBoughtShowsTheUpgradeRowFirstThenEveryLesson() {
        ChapterBean chapter = chapter(false);
        RecyclerView list = show(chapter);
        // An unbought chapter adds the upgrade row on top of the bought layout: view type 2 at
        // position 0, lessons at 1 and 2, and the trailing row of view type 1 at 3.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals("Lesson 1", text(list, 1, R.id.tv_lesson_name));
        assertEquals("Lesson 2", text(list, 2, R.id.tv_lesson_name));
        assertEquals(1, list.getAdapter().getItemViewType(3));

        // Robolectric's SystemClock.sleep advances the simulated clock by 600 ms; every tap in
        // this class is preceded by such a step.
        SystemClock.sleep(600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_buy).performClick();
        assertEquals(1, events.size());
        // The event carries the very chapter object given to the adapter, click type 4 for the
        // upgrade row, and list type 2 from the constructor.
        assertSame(chapter, events.get(0).getChapter());
        assertEquals(4, events.get(0).getClickType());
        assertEquals(2, events.get(0).getListType());
    }

    @Test
    public void aHandedInHomeworkShowsItsReportAndOneWithExamPointsItsPoints() throws Exception {
        // One report for user paper U1 with a correct rate of 66.7 over three questions, plus the
        // two exam points, 3 and 7, that the second lesson lists.
        ApiStandInServer server = new ApiStandInServer(new ByteArrayInputStream(("{\"qbank_reports\":[{\"userPaperId\":\"U1\","
                + "\"correct\":66.7,\"count\":3,\"rightCount\":2}],\"qbank_exam_points\":[{\"id\":3,\"pointName\":\"P3\"},"
                + "{\"id\":7,\"pointName\":\"P7\"}]}").getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        try {
            RecyclerView list = show(new Gson().fromJson("{\"chapterId\":8,\"chapterIsBuy\":true,\"courseList\":["
                    + "{\"courseName\":\"Lesson 1\",\"homeworkStatus\":1,\"doTestPaperId\":\"U1\",\"doTestPaperStatus\":\"100\"},"
                    + "{\"courseName\":\"Lesson 2\",\"homeworkStatus\":1,\"aiStatus\":1,\"examPointsNum\":2,\"examPoints\":\"[3, 7]\","
                    + "\"doTestPaperStatus\":\"2\"}]}", ChapterBean.class));
            SystemClock.sleep(600);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_wave).performClick();
            WorkReportDialog report = dialog();
            // The rate of 66.7 is shown rounded to the whole number 67.
            assertEquals("67", ((AppCompatTextView) report.getCachedView(R.id.work_report_item_right_num)).getText().toString());
            assertEquals("共3道试题，答对", ((AppCompatTextView) report.getCachedView(R.id.work_report_item_total_topic)).getText().toString());
            // Dismissing and idling removes the first dialog, so dialog() cannot return it again
            // after the second tap.
            report.dismissAllowingStateLoss();
            shadowOf(Looper.getMainLooper()).idle();

            SystemClock.sleep(600);
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_wave).performClick();
            ViewPager2 points = (ViewPager2) dialog().getCachedView(R.id.work_report_vp);
            // One page for each exam point the lesson lists, 3 and 7.
            assertEquals(2, points.getAdapter().getItemCount());
        } finally {
            System.clearProperty("ssx.api.host");
            server.stop();
        }
    }

    @Test
    public void aPagedReportWithoutExamPointsShowsItsResult() throws Exception {
        // Only a report for U1, at 50 percent with one of two questions right, and no exam points
        // table.
        ApiStandInServer server = new ApiStandInServer(new ByteArrayInputStream(("{\"qbank_reports\":[{\"userPaperId\":\"U1\","
                + "\"correct\":50,\"count\":2,\"rightCount\":1}]}").getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        try {
            RecyclerView list = show(new Gson().fromJson("{\"chapterId\":8,\"chapterIsBuy\":true,\"courseList\":["
                    + "{\"courseName\":\"Lesson 1\",\"homeworkStatus\":1,\"aiStatus\":1,\"doTestPaperId\":\"U1\",\"doTestPaperStatus\":\"100\"}]}",
                    ChapterBean.class));
            SystemClock.sleep(600);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_wave).performClick();
            WorkReportDialog report = dialog();
            assertEquals("50", ((AppCompatTextView) report.getCachedView(R.id.work_report_item_right_num)).getText().toString());
        } finally {
            System.clearProperty("ssx.api.host");
            server.stop();
        }
    }

    /** The report dialog, once the server has answered. */
    private WorkReportDialog dialog() throws InterruptedException {
        // Up to 200 rounds of 20 ms, about four seconds; if no WorkReportDialog appears, the
        // method returns null and the caller fails on it.
        for (int i = 0; i < 200 && !(activity.getSupportFragmentManager().findFragmentByTag("") instanceof WorkReportDialog); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (WorkReportDialog) activity.getSupportFragmentManager().findFragmentByTag("");
    }
}
