/*
 * Starts a local HTTP server seeded from a JSON document of tables, points the API host property
 * at it, saves user 42 as logged in, and opens LearnReportActivity with the intent the course
 * screen builds. The report numbers travel in the intent, while the rank and tab records come from
 * requests the page makes. Every check therefore first polls the main looper with waitFor until
 * the view shows the server's answer. Record rows exist only after a RecyclerView is measured and
 * laid out, so each list is sized before rowText reads it. tearDown logs out, clears the host
 * property and stops the server, so each test starts on its own data.
 */
package com.evdanix.ai_class.ui_new.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.report.view.LearnReportActivity;
import com.evdanix.ai_class.ui_new.report.view.LearnReportFragment;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.facebook.drawee.backends.pipeline.Fresco;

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

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/**
 * The learning report, opened as the course screen's progress header opens it (the class and the
 * report the course screen read from the server): the server's numbers, the user's rank, and the
 * record tabs with the server's homework and question-bank papers.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnReportActivityTest {

    private ApiStandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Only two homework rows belong to class 5, so its homework tab shows two of the three.
        // Class 6 exists for the rank test, where its rank of 80 is past fifty.
        String data = "{\"learn_reports\":[{\"classId\":5,\"userId\":42,\"classAvg\":30.5,\"myRateOfLearn\":45.0,\"myTotalTime\":12.5,"
                + "\"myLRequiredCoursesTime\":2.0,\"myRRequiredCoursesTime\":1.5,\"myVRequiredCoursesTime\":0,\"myMRequiredCoursesTime\":0,"
                + "\"myHomeTime\":3.0,\"myTikuTime\":4.0,\"myFreeVideoTime\":2.0}],"
                + "\"class_ranks\":[{\"classId\":5,\"userId\":42,\"rank\":3},{\"classId\":6,\"userId\":42,\"rank\":80}],"
                + "\"class_homework\":[{\"classId\":5,\"userId\":42,\"ai\":0,\"courseName\":\"第一课作业\",\"courseId\":11,\"status\":100,"
                + "\"accuracy\":87.6,\"userPaperId\":\"p1\",\"doTitleTime\":\"2020-01-02 10:00:00\"},"
                + "{\"classId\":5,\"userId\":42,\"ai\":1,\"courseName\":\"AI作业\",\"courseId\":12,\"status\":0,\"userPaperId\":\"p2\","
                + "\"doTitleTime\":\"2020-01-03 10:00:00\"},"
                + "{\"classId\":6,\"userId\":42,\"ai\":0,\"courseName\":\"别班作业\",\"courseId\":13,\"status\":0,\"doTitleTime\":\"2020-01-01 10:00:00\"}],"
                + "\"tiku_records\":[{\"skuId\":1,\"userId\":42,\"paperType\":2,\"paperName\":\"第一章练习\",\"doStatus\":100,\"correct\":60.0,"
                + "\"doUserPaperId\":\"t1\",\"doTitleTime\":\"2020-01-04 10:00:00\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        // The host property is set before the intent is built or the page opens, so both
        // reportIntent's call and the page's requests reach this server.
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        context = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        BuildManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        BuildManager.getInstance().setApiEnv(context.getString(R.string.build_api_env));
        BuildManager.getInstance().setAppType(context.getResources().getInteger(R.integer.build_app_type));
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        user.setStudentId(7);
        user.setPicUrl("/user/head/42.png");
        // The saved id 42 matches the userId of every data row.
        LoginManager.getInstance().saveUser(context, user);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(context);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    /** The intent of CourseFragment.initInterviewViews, with the report CoursePresenter loads. */
    private Intent reportIntent(int classId) {
        // classId picks which rank row the page shows. process 20 is shown directly as the
        // progress value, and a classStartTime three days back drives the registered-days text.
        ClassListBean classBean = new ClassListBean();
        classBean.classId = classId;
        classBean.skuId = 1;
        classBean.classStudentId = 9;
        classBean.process = 20;
        classBean.classStartTime = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        // The report is always fetched for class 5, whatever classId is passed, so both classes
        // show class 5's numbers; blockingFirst waits for the response on the test thread.
        ClassLearnReportBean report = ServiceGenerator.getService(ClassApi.class)
                .postClassLearningReport(5, 1, "-1", 0, 42).blockingFirst().getResInfo();
        Intent intent = new Intent(context, LearnReportActivity.class);
        intent.putExtra("classBean", classBean);
        intent.putExtra("learnReportBean", report);
        return intent;
    }

    @Test
    public void theReportShowsTheServersNumbersRankAndRecordsByTab() throws Exception {
        LearnReportActivity report = Robolectric.buildActivity(LearnReportActivity.class, reportIntent(5)).setup().get();
        waitFor(() -> "3".equals(text(report, R.id.ai_report_tv_ranknum)));
        assertEquals("3", text(report, R.id.ai_report_tv_ranknum));
        assertEquals("20", text(report, R.id.ai_report_tv_skp));
        assertEquals("30.5", text(report, R.id.ai_report_tv_bjp));
        assertEquals("45.0", text(report, R.id.ai_report_tv_wxp));
        assertEquals("12.5", text(report, R.id.ai_report_tv_totaltime));
        // Starting three days ago yields 4 in the registered-days string, so the count includes
        // the first day.
        assertEquals(context.getString(R.string.ai_report_register_time, 4), text(report, R.id.ai_report_tv_time));
        // seven legend entries in four rows
        assertEquals(4, ((RecyclerView) report.findViewById(R.id.rlv_num_info)).getAdapter().getItemCount());

        RecyclerView homework = tab(report, 1);
        waitFor(() -> homework.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition returns a holder only for laid-out rows, so the list is
        // first given an exact 1080 by 1920 size.
        homework.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        homework.layout(0, 0, 1080, 1920);
        // newest first: the AI homework, then the done one with its accuracy
        assertEquals("AI作业", rowText(homework, 0, R.id.ai_view_work_tv_title));
        assertEquals("继续做题", rowText(homework, 0, R.id.ai_view_work_state));
        // The done homework's accuracy of 87.6 is shown rounded to a whole 88 percent.
        assertEquals("正确率88%", rowText(homework, 1, R.id.ai_view_work_state));

        RecyclerView qbank = tab(report, 3);
        waitFor(() -> qbank.getAdapter().getItemCount() == 1);
        qbank.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        qbank.layout(0, 0, 1080, 1920);
        // paperType 2 gives the chapter-practice title, and a correct value of 60.0 gives the 60
        // percent state.
        assertEquals("章节练习", rowText(qbank, 0, R.id.ai_view_qbank_tv_title));
        assertEquals("第一章练习", rowText(qbank, 0, R.id.ai_view_qbank_tv_content));
        assertEquals("正确率60%", rowText(qbank, 0, R.id.ai_view_qbank_state));
    }

    @Test
    public void theQuestionBankTabLoadsTheNextPageAtTheListsEnd() throws Exception {
        // Adds eleven records with paperType 3 to the one already in the data, twelve in all.
        for (int i = 2; i <= 12; i++) {
            server.table("tiku_records").add(com.google.gson.JsonParser.parseString("{\"skuId\":1,\"userId\":42,\"paperType\":3,\"paperName\":\"真题" + i
                    + "\",\"doStatus\":0,\"doTitleTime\":\"2020-01-04 10:00:00\"}"));
        }
        LearnReportActivity report = Robolectric.buildActivity(LearnReportActivity.class, reportIntent(5)).setup().get();
        RecyclerView qbank = tab(report, 3);
        // The first page holds ten of the twelve.
        waitFor(() -> qbank.getAdapter().getItemCount() == 10);
        assertEquals(10, qbank.getAdapter().getItemCount());
        // A 200-pixel-high list lays out only a few rows, and scrolling far past them reaches the
        // end, which requests the next page with the remaining two.
        qbank.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        qbank.layout(0, 0, 1080, 200);
        qbank.scrollBy(0, 100000);
        waitFor(() -> qbank.getAdapter().getItemCount() == 12);
        assertEquals(12, qbank.getAdapter().getItemCount());
    }

    @Test
    public void aRankPastFiftyShowsUnranked() throws Exception {
        LearnReportActivity report = Robolectric.buildActivity(LearnReportActivity.class, reportIntent(6)).setup().get();
        waitFor(() -> "未上榜".equals(text(report, R.id.ai_report_tv_ranknum)));
        assertEquals("未上榜", text(report, R.id.ai_report_tv_ranknum));
        // Besides the unranked text, the rank label view is hidden.
        assertEquals(View.GONE, report.findViewById(R.id.ai_Report_tv_rank).getVisibility());
    }

    private static RecyclerView tab(LearnReportActivity report, int index) throws Exception {
        // Right after setup the fragment may not exist or have a view yet, so the lookup is polled
        // before the non-null assertion.
        waitFor(() -> findTab(report, index) != null);
        Fragment tab = findTab(report, index);
        assertNotNull("tab " + index, tab);
        return tab.getView().findViewById(R.id.rlv_report_record);
    }

    private static Fragment findTab(LearnReportActivity report, int index) {
        // Matches a LearnReportFragment by its "index" argument and skips fragments that have no
        // view yet, since the list lives in that view.
        for (Fragment fragment : report.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LearnReportFragment && fragment.getView() != null
                    && fragment.getArguments().getInt("index") == index) {
                return fragment;
            }
        }
        return null;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position, holder != null);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static String text(LearnReportActivity report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds, at most 100 rounds with a 50 ms sleep
     * between them, about five seconds in all. It never fails by itself, leaving that to the
     * assertion that follows, and idles once more so tasks posted by the last answer still run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
