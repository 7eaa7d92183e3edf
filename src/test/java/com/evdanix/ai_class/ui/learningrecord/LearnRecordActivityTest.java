/*
 * Drives LearnRecordActivity through its course, question-bank and forum tabs against a server
 * seeded with rows for the logged-in user and for others, checking that each list holds only the
 * user's rows and that a tap starts the right screen. Setup logs in user 7 with student id 55,
 * registers one class with id 1, empties the local video-recording table and points the API host
 * at the server; teardown undoes each of these. The tabs are ViewPager fragments found by their
 * "intent_int_index" argument. listOfTab waits for a tab's RecyclerView and lays it out so its
 * rows exist, and taps are checked through the Intents Robolectric records.
 */
package com.evdanix.ai_class.ui.learningrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.ai_class.ui.learningrecord.view.LearnRecordActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.living.sdk.record.play.view.RecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.ApiStandInServer;

/**
 * The learning records' host: the course tab lists the student's lessons from the server and a tapped one replays; the
 * forum tab lists the user's topics, and a tapped one opens by its link; a question-bank paper opens its answer page.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnRecordActivityTest {

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        // Each table pairs the user's row with someone else's (studentId 56, uid 8), so a count of
        // 1 shows filtering. The courseExtraInfo row for course 501 supplies the "vid-501" the
        // replay must carry, and forum_topics row 81 supplies the title the topic page shows.
        String data = "{\"class_records\":["
                + "{\"studentId\":55,\"classId\":1,\"classScheduleCourseId\":501,\"progress\":90,\"maxProgress\":90,\"videoLength\":600,"
                + "\"updateTime\":1700000000000,\"type\":1,\"title\":\"行测班\",\"classNo\":\"A1\",\"chapterName\":\"第一章\",\"courseName\":\"图形推理\"},"
                + "{\"studentId\":56,\"classId\":1,\"classScheduleCourseId\":502,\"progress\":5,\"maxProgress\":5,\"videoLength\":600,"
                + "\"updateTime\":1700000000000,\"type\":1,\"title\":\"行测班\",\"classNo\":\"A1\",\"chapterName\":\"第二章\",\"courseName\":\"别人的课\"}],"
                + "\"bbs_records\":[{\"uid\":7,\"id\":81,\"type\":1,\"title\":\"图形推理\",\"create_time\":1700000000000,\"classStatus\":1},"
                + "{\"uid\":8,\"id\":82,\"type\":0,\"title\":\"别人的帖子\",\"create_time\":1700200000000}],"
                + "\"forum_topics\":[{\"id\":81,\"title\":\"图形推理帖\"}],"
                + "\"tiku_records\":[{\"userId\":7,\"paperType\":2,\"paperName\":\"常识判断\",\"doStatus\":100,\"correct\":\"80\",\"doUserPaperId\":\"up-91\"}],"
                + "\"courseExtraInfo\":[{\"courseId\":501,\"classTypeId\":3,\"type\":2,\"videoId\":\"vid-501\",\"classDate\":\"2020-01-01\",\"endTime\":\"10:00\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        // Registers class id 1, the class the course records name; the expired-class test depends
        // on class id 2 being absent from this list.
        AiClassFrameHelper.getInstance().setClassLists(List.of(new Gson().fromJson("{\"classId\":1,\"classTypeId\":3,\"classStudentId\":41,\"type\":1}", ClassListBean.class)));
        // Empties the video-recording table so each test starts with no stored recordings.
        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().deleteAll();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        user.setStudentId(55);
        user.setToken("token-7");
        // User id 7 matches the uid and userId of the forum and paper rows, and student id 55
        // matches the first class record, so exactly one row per table belongs to this user.
        LoginManager.getInstance().saveUser(app, user);
    }

    @After
    public void tearDown() {
        // Logout and the cleared class list keep this user and class out of later tests; the host
        // setting is cleared before the server stops.
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        AiClassFrameHelper.getInstance().setClassLists(null);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void courseTabListsTheStudentsLessonsAndATapReplaysIt() throws Exception {
        LearnRecordActivity activity = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        RecyclerView list = listOfTab(activity, 0);
        // Only studentId 55's record is listed, and its middle line joins chapterName and
        // courseName with " - ".
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("第一章 - 图形推理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_middle)).getText().toString());

        // Advances the main looper's clock by two seconds so that delayed tasks have run before
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.getChildAt(0).findViewById(R.id.ll_content).performClick();
        Intent started = null;
        // The replay Intent is started only after work that is not done at once, so the loop polls
        // up to 100 times, 30 ms apart, until Robolectric has recorded it.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());
        // EXTRA_PARAMS holds a JSON string; courseId 501 comes from the tapped record and
        // vodPlayUrl "vid-501" from the matching courseExtraInfo row.
        JsonObject params = new Gson().fromJson(started.getStringExtra(APPLivingVodHelper.EXTRA_PARAMS), JsonObject.class);
        assertEquals(501, params.get("courseId").getAsInt());
        assertEquals("vid-501", params.get("vodPlayUrl").getAsString());

        // the forum tab, which shows no loading dialog, lists the user's topics too
        ((ViewPager) activity.findViewById(R.id.vp_learn_record)).setCurrentItem(3, false);
        // Tab 3 is the forum tab; of the two bbs rows only uid 7's row 81 is listed.
        RecyclerView topics = listOfTab(activity, 3);
        assertEquals(1, topics.getAdapter().getItemCount());
        // a tapped topic opens by its link in the forum's topic page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        topics.getChildAt(0).findViewById(R.id.ll_content).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The Intent names no component, so the package manager resolves it by its link to find
        // the activity that handles it.
        assertEquals(TopicDetailActivity.class.getName(), link.resolveActivity(activity.getPackageManager()).getClassName());
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, link).setup().get();
        // Takes the first child of the first view under the content root as the title; the loop
        // waits up to about 3 seconds for it to fill.
        TextView title = (TextView) ((ViewGroup) ((ViewGroup) topic.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected text is forum_topics row 81's title, not the bbs record's title, which
        // shows the page loaded the topic by its id.
        assertEquals("图形推理帖", title.getText().toString());

        // a paper of the question-bank tab opens the answer page on it
        ((ViewPager) activity.findViewById(R.id.vp_learn_record)).setCurrentItem(2, false);
        // Tab 2 is the question-bank tab, holding the single paper of user 7.
        RecyclerView papers = listOfTab(activity, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        papers.getChildAt(0).findViewById(R.id.ll_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        // "up-91" is the paper's doUserPaperId, passed as the answer page's key.
        assertEquals("up-91", answer.getStringExtra("QBANK_PRIMARY_KEY"));

        // back on the course tab, its list is still there
        ((ViewPager) activity.findViewById(R.id.vp_learn_record)).setCurrentItem(0, false);
        // Returning to tab 0 must still find the course list with its one row, so switching tabs
        // does not clear it.
        assertEquals(1, listOfTab(activity, 0).getAdapter().getItemCount());
    }

    @Test
    public void aClassPaperOfAClassNoLongerListedSaysTheClassHasExpired() throws Exception {
        // Replaces the only paper with a class paper (paperType 18) of class 2, which setup's
        // class list lacks, so the tap must refuse it.
        server.table("tiku_records").set(0, JsonParser.parseString("{\"userId\":7,\"paperType\":18,\"paperName\":\"课后练习\","
                + "\"doStatus\":100,\"correct\":\"70\",\"classId\":2,\"courseId\":\"601\",\"doUserPaperId\":\"up-92\"}"));
        LearnRecordActivity activity = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp_learn_record)).setCurrentItem(2, false);
        RecyclerView papers = listOfTab(activity, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        papers.getChildAt(0).findViewById(R.id.ll_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("该班级已过期，不能继续学习", ShadowToast.getTextOfLatestToast());
        // No Intent was recorded, so the refusal opened nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Scans all fragments on each pass and stops once a tab's list has an adapter, polling up to
     * 100 times with 30 ms sleeps and 100 ms of looper time.
     */
    private static RecyclerView listOfTab(LearnRecordActivity activity, int tab) throws InterruptedException {
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("intent_int_index") == tab && f.getView() != null) {
                    list = f.getView().findViewById(R.id.rv_learning_record);
                }
            }
        }
        // There is no real window, so measuring and laying out at 1080 by 1920 is what makes the
        // RecyclerView bind rows and lets getChildAt return row views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
