/*
 * Exercises the class home and the screens it leads to against a local API server seeded with JSON
 * tables for user 42: two classes with their dialogues, mock exam, agreements, appointments and
 * chapters. setUp starts the server, publishes its host, initialises the class module, saves user
 * 42 and clears the class helper's cached lists; tearDown logs out and stops the server. Each test
 * builds real activities with Robolectric, often from the Intent an earlier screen started, and
 * loads them by class name through activityClass. The static helpers lay views out on a 1080x1920
 * screen, gather visible texts, tap rows and poll with waitFor until the server's answers have
 * been handled.
 */
package com.evdanix.ai_class.ui_new.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.ComplaintDialog;
import com.evdanix.ai_class.dialog.MainStudyRecordDialog;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.ui.home.ClassListDataNewFragment;
import com.evdanix.ai_class.ui_new.course_home.presenter.CourseHomePresenter;
import com.evdanix.download2.DownloadManager;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import classroom.standin.ClassroomServer;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.view.LivingActivity;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/**
 * A class tapped in "my classes" opens its class home with the server's rows for that class, and the
 * home's main-course tile opens the course screen with the class's chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassHomeAndCourseTest {

    private ApiStandInServer server;
    private Context context;

    /**
     * Both are loaded by name through activityClass. COURSE is also the base that other tests
     * rewrite into the appointment and other-class screen names.
     */
    private static final String HOME = "com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity";
    private static final String COURSE = "com.evdanix.ai_class.ui_new.course.view.course.CourseActivity";

    @Before
    public void setUp() throws Exception {
        // Only class 1 (classStudentId 11) has short info, services and an agreement. Class 2
        // differs from class 1 in its dialogue, appointment and chapter, so the tests can tell
        // which class a screen loaded.
        String data = "{\"classes\":["
                + "{\"userId\":42,\"classId\":1,\"classStudentId\":11,\"classTypeId\":3,\"classTypeTitle\":\"System A\",\"skuId\":5,\"courseType\":0,\"classCourseType\":8,\"type\":1},"
                + "{\"userId\":42,\"classId\":2,\"classStudentId\":12,\"classTypeId\":3,\"classTypeTitle\":\"System B\",\"skuId\":5,\"courseType\":0,\"classCourseType\":8,\"type\":1}],"
                + "\"class_tops\":[],"
                + "\"teacher_dialogues\":[{\"classId\":1,\"id\":401,\"name\":\"Dialogue of class 1\"},{\"classId\":2,\"id\":402,\"name\":\"Dialogue of class 2\"}],"
                + "\"mock_exams\":[{\"classId\":1,\"id\":301,\"name\":\"Mock of class 1\"}],"
                + "\"class_short_infos\":[{\"classStudentId\":11}],\"class_services\":[{\"classStudentId\":11,\"hide\":[]}],"
                + "\"interview_appoints\":[{\"classId\":2,\"userId\":42,\"type\":1},{\"classId\":1,\"userId\":42,\"type\":2}],"
                + "\"students\":[{\"userId\":42,\"studentId\":70}],\"entry_times\":[{\"skuId\":5,\"big\":\"30\",\"interview\":\"30\"}],"
                + "\"class_agreements\":[{\"classStudentId\":11,\"classOpenNoticeStatus\":1,\"agreementStatus\":0,\"insuranceId\":0,\"signStatus\":1}],"
                + "\"courseExtraInfo\":[{\"courseId\":711,\"classTypeId\":3,\"liveRoomId\":\"R1\"},{\"courseId\":712,\"classTypeId\":3}],"
                + "\"chapters\":["
                + "{\"classId\":1,\"chapterId\":71,\"chapterName\":\"Chapter One\",\"chapterIsBuy\":true,\"courseList\":["
                + "{\"courseId\":711,\"classId\":1,\"chapterId\":71,\"courseName\":\"Lesson 1\",\"type\":1,\"playType\":1,\"courseStatus\":2,\"courseIsBuy\":true},"
                + "{\"courseId\":712,\"classId\":1,\"chapterId\":71,\"courseName\":\"Video lesson\",\"type\":1,\"playType\":2,\"lectureId\":9001,\"courseIsBuy\":true}]},"
                + "{\"classId\":1,\"chapterId\":72,\"chapterName\":\"Chapter Two\",\"courseList\":[{\"courseId\":721,\"classId\":1,\"courseName\":\"Lesson 2\",\"type\":1,\"courseIsBuy\":true}]},"
                + "{\"classId\":2,\"chapterId\":81,\"chapterName\":\"Other class chapter\",\"courseList\":[]}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        context = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitManager.getInstance().initAiClass(context);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        user.setStudentId(70);
        LoginManager.getInstance().saveUser(context, user);
        // The helper is reached through getInstance, so lists cached by an earlier test would
        // otherwise carry over into this one.
        AiClassFrameHelper.getInstance().setClassLists(null);
        AiClassFrameHelper.getInstance().setClassTopIds(null);
    }

    @After
    public void tearDown() {
        // When setUp failed before the server was created, there is nothing to log out or stop.
        if (server == null) {
            return;
        }
        LoginManager.getInstance().logout(context);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void aTappedClassOpensItsHomeWithTheServersRowsAndItsCourseScreen() throws Exception {
        // The list fragment's class name comes from the helper and the fragment is created
        // reflectively. It is hosted in a plain FragmentActivity, and commitNow makes its views
        // exist at once.
        Fragment host = (Fragment) Class.forName(AiClassFrameHelper.getClassListFragment()).newInstance();
        FragmentActivity listScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        listScreen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // Both classes of user 42 must be listed before a row is tapped.
        waitFor(() -> rows(host).getAdapter().getItemCount() == 2);

        // the first class's "进班学习" button
        RecyclerView list = rows(host);
        // A tall 4000-pixel frame gives the list room to bind the first row together with its
        // buttons.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_bt_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them, so the Intent is taken
        // from the shadow and then used to build the home.
        Intent opened = shadowOf(listScreen).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(HOME, opened.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(activityClass(HOME), opened).setup().get();
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("Dialogue of class 1"));
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Dialogue of class 1"));
        // Class 2's dialogue must be absent, which shows that the home loaded class 1's rows only.
        assertTrue(shown.toString(), !shown.contains("Dialogue of class 2"));
        RecyclerView rows = home.findViewById(R.id.rlv_course_home);
        waitFor(() -> rowTexts(rows).contains("Mock of class 1"));
        assertTrue(rowTexts(rows).toString(), rowTexts(rows).contains("Mock of class 1"));

        // the main-course tile, once the class's agreement status and the roll card are in
        waitFor(() -> ClassListFiltHelper.getInstance().getIsRollFill() == 1);
        home.findViewById(R.id.v_main_course_bg).performClick();
        Intent course = shadowOf(home).getNextStartedActivity();
        assertNotNull(course);
        assertEquals(COURSE, course.getComponent().getClassName());
        Activity courseScreen = Robolectric.buildActivity(activityClass(COURSE), course).setup().get();
        waitFor(() -> texts(courseScreen.getWindow().getDecorView()).contains("Chapter Two"));
        List<String> tabs = texts(courseScreen.getWindow().getDecorView());
        assertTrue(tabs.toString(), tabs.contains("Chapter One") && tabs.contains("Chapter Two"));
        // Chapter 81 belongs to class 2 and must not appear among class 1's tabs.
        assertTrue(tabs.toString(), !tabs.contains("Other class chapter"));
    }

    @Test
    public void aLiveLessonOfTheCourseScreenOpensTheLiveRoomWhichLogsInAndAVideoLessonGoesToThePlayer() throws Exception {
        // A second local server for live rooms holds room R1. The system property points the live
        // room code at it, and the finally block clears the property and closes the server.
        ClassroomServer rooms = new ClassroomServer("{\"rooms\":[{\"roomid\":\"R1\",\"name\":\"Class live\",\"liveid\":\"L1\",\"live\":1}],"
                + "\"users\":[{\"roomid\":\"R1\",\"userid\":\"YOUR_CC_USER_ID\",\"role\":2,\"password\":\"\"}]}");
        System.setProperty("bokecc.server", rooms.url());
        ActivityController<LivingActivity> room = null;
        try {
            // the Intent the class home's main-course tile starts
            ClassListBean cls = new Gson().fromJson("{\"classId\":1,\"classStudentId\":11,\"classTypeId\":3,\"skuId\":5,\"classCourseType\":8,\"type\":1}", ClassListBean.class);
            Activity courseScreen = Robolectric.buildActivity(activityClass(COURSE), new Intent().putExtra("classBean", cls)).setup().get();
            waitFor(() -> texts(courseScreen.getWindow().getDecorView()).contains("Video lesson"));
            // Runs two seconds of the main looper's delayed work before the first tap, and again
            // before the second tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            tapLesson(courseScreen, "Video lesson");
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Course 712 is played as a video. The started Intent uses the landvideo scheme,
            // carries the course id as an int extra and carries the chapter row's lectureId 9001
            // as a string extra.
            assertEquals("landvideo 712 9001", video.getScheme() + " " + video.getIntExtra("courseId", 0) + " " + video.getStringExtra("lectureId"));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Course 711 has liveRoomId R1 in courseExtraInfo, so tapping it opens LivingActivity
            // for that room.
            tapLesson(courseScreen, "Lesson 1");
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LivingActivity.class.getName(), live.getComponent().getClassName());
            room = Robolectric.buildActivity(LivingActivity.class, live).setup();
            // Passes once the data bean reports a successful play and exactly one socket client
            // has joined room R1.
            waitFor(() -> LVDataTransfer.getInstance().getDataBean().successPlay && rooms.socket().clients("R1") == 1);
            assertTrue(LVDataTransfer.getInstance().getDataBean().successPlay);
            assertEquals(1, rooms.socket().clients("R1"));
        } finally {
            if (room != null) {
                // Takes the live room through pause, stop and destroy so that it leaves the room
                // before the server is closed.
                room.pause().stop().destroy();
            }
            System.clearProperty("bokecc.server");
            rooms.close();
        }
    }

    @Test
    public void theHomesTilesAndServiceTilesOpenTheirScreens() throws Exception {
        ClassListBean cls = new Gson().fromJson("{\"classId\":1,\"classStudentId\":11,\"classTypeId\":3,\"skuId\":5,\"classCourseType\":8,\"type\":1}", ClassListBean.class);
        AiClassFrameHelper.jumpAiClassActivity(context, cls);
        // The home's Intent is taken from the application's shadow, where jumpAiClassActivity's
        // start was recorded.
        Activity home = Robolectric.buildActivity(activityClass(HOME), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView rows = home.findViewById(R.id.rlv_course_home);
        // Waits for the dialogue row, the 成绩上传 service tile and the roll flag, so that every tile
        // tapped below is bound.
        waitFor(() -> rowTexts(rows).contains("Dialogue of class 1") && rowTexts(rows).contains("成绩上传")
                && ClassListFiltHelper.getInstance().getIsRollFill() == 1);
        List<String> opened = new ArrayList<>();
        // Each tap is a view id plus, for service tiles that share one id, the label of the wanted
        // tile. tapRow climbs from that label up to the tile.
        Object[][] taps = {{R.id.v_homework_bg, null}, {R.id.v_replace_four, null}, {R.id.v_td_more_click, null},
                {R.id.v_service_replace, "班级公告"}, {R.id.v_service_replace, "成绩上传"}};
        for (Object[] tap : taps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            tapRow(rows, (Integer) tap[0], (String) tap[1]);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Keeps the simple class name (for example, a.b.WorkActivity gives WorkActivity) and
            // appends noticList when the url extra points there. Records null when nothing was
            // started.
            opened.add(next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "") + (next.hasExtra("url") && next.getStringExtra("url").contains("noticList") ? " noticList" : ""));
        }
        // The expected names follow the tap order: homework, textbook, teacher dialogue list,
        // class notice web page and score upload web page.
        assertEquals("[WorkActivity, TextbookActivity, TeacherDialogueListActivity, PayWebActivity noticList, QueryResultWebActivity]", opened.toString());
        // the server has no service feedback to rate: no rating popup
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            assertTrue(f.toString(), !(f instanceof ComplaintDialog));
        }
    }

    @Test
    public void theHomeShowsItsTipWhenTheAgreementStatusAnswersBeforeTheClassInfo() throws Exception {
        // the server has the class's agreement status but no short info for it
        server.table("class_agreements").add(com.google.gson.JsonParser.parseString("{\"classStudentId\":12,\"agreementType\":2,\"agreementStatus\":2}"));
        // Class 2 is opened here, and the agreement row added above uses its classStudentId, 12.
        ClassListBean cls = new Gson().fromJson("{\"classId\":2,\"classStudentId\":12,\"classTypeId\":3,\"skuId\":5,\"classCourseType\":8,\"type\":1}", ClassListBean.class);
        AiClassFrameHelper.jumpAiClassActivity(context, cls);
        Activity home = Robolectric.buildActivity(activityClass(HOME), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView rows = home.findViewById(R.id.rlv_course_home);
        waitFor(() -> rowTexts(rows).contains("《课程协议》"));
        assertTrue(rowTexts(rows).toString(), rowTexts(rows).contains("已签署"));
        // The tip must be filled even though class 2's short info never arrives.
        assertTrue(((TextView) home.findViewById(R.id.tv_title_tip)).getText().toString().startsWith("直播课至"));
    }

    @Test
    public void aFailedPdfOfTheHomeDownloadsAgainOnTheNextTapThenOpens() throws Exception {
        // the class's mock-exam and teacher-dialogue PDFs are missing on the server (404); Wi-Fi
        String host = System.getProperty(HttpConfig.API_HOST_SETTING);
        // Neither PDF path is in the files table yet, so the first download of each one gets a
        // 404.
        server.table("mock_exams").get(0).getAsJsonObject().addProperty("pptUrl", host + "/files/mock301.pdf");
        server.table("mock_exams").get(0).getAsJsonObject().addProperty("authorityUserId", 1);
        server.table("teacher_dialogues").get(0).getAsJsonObject().addProperty("pptUrl", host + "/files/td401.pdf");
        // Marks Wi-Fi as the active, connected network through the ConnectivityManager shadow.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadManager.getInstance().updateStoragePath();
        TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Empties the download table so that neither PDF counts as downloaded before the first
        // tap.
        dao.deleteAll();
        ClassListBean cls = new Gson().fromJson("{\"classId\":1,\"classStudentId\":11,\"classTypeId\":3,\"skuId\":5,\"classCourseType\":8,\"type\":1}", ClassListBean.class);
        AiClassFrameHelper.jumpAiClassActivity(context, cls);
        Activity home = Robolectric.buildActivity(activityClass(HOME), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView rows = home.findViewById(R.id.rlv_course_home);
        waitFor(() -> rowTexts(rows).contains("Mock of class 1") && rowTexts(rows).contains("Dialogue of class 1")
                && ClassListFiltHelper.getInstance().getIsRollFill() == 1);
        // The home's private presenter is read by reflection to see which download row it
        // currently holds for each type.
        Field held = home.getClass().getDeclaredField("presenter");
        held.setAccessible(true);
        CourseHomePresenter presenter = (CourseHomePresenter) held.get(home);
        // Each entry holds the view to tap, the download type the presenter stores it under (2 for
        // the mock exam, 6 for the teacher dialogue) and the file's server path.
        Object[][] pdfs = {{R.id.v_mock_video_1, 2, "/files/mock301.pdf"}, {R.id.v_td_course_ware, 6, "/files/td401.pdf"}};
        for (Object[] pdf : pdfs) {
            int type = (Integer) pdf[1];
            String path = (String) pdf[2];
            // Each PDF is tapped three times. The first tap must end with one request, no DAO row
            // of this type and no bean in the presenter, so that the second tap downloads again.
            tapRow(rows, (Integer) pdf[0], null);
            // the download fails, its row goes and the home reads the rows again
            waitFor(() -> requests(path) == 1 && dao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(type)).count() == 0
                    && presenter.getTextDownBean(type) == null);
            server.table("files").add(com.google.gson.JsonParser.parseString("{\"path\":\"" + path + "\",\"data\":\"JVBERi0xLjQ=\"}"));
            tapRow(rows, (Integer) pdf[0], null);
            waitFor(() -> presenter.getTextDownBean(type) != null && presenter.getTextDownBean(type).getDownState() == 1);
            // Exactly two fetches are expected, the failed one and the retry; the third tap opens
            // the stored file without fetching it.
            assertEquals(path, 2, requests(path));
            tapRow(rows, (Integer) pdf[0], null);
            // The third tap finds downState 1 and starts the reader with the stored file path.
            Intent reader = shadowOf(home).getNextStartedActivity();
            assertNotNull(path, reader);
            assertEquals(presenter.getTextDownBean(type).getFilePath(), reader.getStringExtra("filePath"));
        }
    }

    @Test
    public void aBigClassesMainCourseTileOpensTheAppointmentScreenWithTheClasssAppointmentState() throws Exception {
        // the Intent the class home's main-course tile starts for a big class
        ClassListBean cls = new Gson().fromJson("{\"classId\":1,\"classStudentId\":11,\"skuId\":5,\"classroomType\":\"BIG_CLASS\",\"type\":1}", ClassListBean.class);
        // Replacing the tail of COURSE gives
        // com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentActivity.
        Activity screen = Robolectric.buildActivity(activityClass(COURSE.replace("course.CourseActivity", "appointment.AppointmentActivity")),
                new Intent().putExtra("classBean", cls)).setup().get();
        TextView state = screen.findViewById(R.id.tv_middle);
        waitFor(() -> state.getText().length() > 0);
        // Class 1's interview_appoints row for user 42 has type 2. The two labels are joined with
        // a space and compared as one string.
        assertEquals("您已预约分班 查看详情", state.getText() + " " + ((TextView) screen.findViewById(R.id.tv_bottom)).getText());
    }

    @Test
    public void aSpecialClassOpensItsSpecialScreenWithItsChapters() throws Exception {
        // courseType is 1 here, unlike 0 in the other tests, and the expected target is
        // SpecialActivity rather than the home.
        ClassListBean cls = new Gson().fromJson("{\"classId\":1,\"classStudentId\":11,\"classTypeId\":3,\"skuId\":5,\"courseType\":1,\"classCourseType\":8,\"type\":1}", ClassListBean.class);
        AiClassFrameHelper.jumpAiClassActivity(context, cls);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getShortClassName may start with a dot or a package part; the regex keeps only the text
        // after the last dot.
        assertEquals("SpecialActivity", opened.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Activity screen = Robolectric.buildActivity(activityClass(opened.getComponent().getClassName()), opened).setup().get();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Lesson 1"));
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Lesson 1") && shown.contains("课程") && shown.contains("作业"));
        assertTrue(shown.toString(), !shown.contains("Other class chapter"));
    }

    @Test
    public void aClassSatInOnOpensTheAuditScreenWithThatClasssChapters() throws Exception {
        ClassListBean cls = new Gson().fromJson("{\"classId\":1,\"classStudentId\":11,\"classTypeId\":3,\"skuId\":5,\"classCourseType\":8,\"type\":1}", ClassListBean.class);
        // Class 1 is the only class in the helper's list, while the screen is opened for the other
        // class, classId 2.
        AiClassFrameHelper.getInstance().setClassLists(new ArrayList<>(java.util.Collections.singletonList(cls)));
        // the Intent a row of the other-classes panel starts
        OtherClassBean other = new Gson().fromJson("{\"classId\":2,\"classNo\":\"B2\",\"classDate\":1700000000000}", OtherClassBean.class);
        Intent intent = new Intent().putExtra("classId", 1).putExtra("classBean", cls).putExtra("otherClassBean", other);
        Activity screen = Robolectric.buildActivity(activityClass(COURSE.replace("course.CourseActivity", "other.OtherActivity")), intent).setup().get();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Other class chapter"));
        List<String> shown = texts(screen.getWindow().getDecorView());
        // The screen must show class 2's chapter and none of class 1's.
        assertTrue(shown.toString(), shown.contains("Other class chapter") && !shown.contains("Chapter One"));
    }

    @Test
    public void aVideoLessonsRingOpensItsStudyRecord() throws Exception {
        // the video lesson's length comes without a colon and without a video time
        server.table("chapters").get(0).getAsJsonObject().getAsJsonArray("courseList").get(1).getAsJsonObject().addProperty("videoLength", "45");
        ClassListBean cls = new Gson().fromJson("{\"classId\":1,\"classStudentId\":11,\"classTypeId\":3,\"skuId\":5,\"classCourseType\":8,\"type\":1}", ClassListBean.class);
        Activity courseScreen = Robolectric.buildActivity(activityClass(COURSE), new Intent().putExtra("classBean", cls)).setup().get();
        waitFor(() -> texts(courseScreen.getWindow().getDecorView()).contains("Video lesson"));
        View row = find(courseScreen.getWindow().getDecorView(), "Video lesson");
        // Climbs from the title text to the lesson row that holds the study progress ring.
        while (row.findViewById(R.id.ai_main_study_progress1) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ai_main_study_progress1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ring's click is expected to add a MainStudyRecordDialog fragment; get() fails the
        // test when none was added.
        Fragment record = ((FragmentActivity) courseScreen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainStudyRecordDialog).findFirst().get();
        assertEquals("Video lesson", ((TextView) record.requireView().findViewById(R.id.main_study_recpord_title)).getText().toString());
    }

    /** How many times the app asked the server for the file at this path. */
    private int requests(String path) {
        int n = 0;
        // The server logs each file fetch as a row of file_requests, so a failed fetch and a retry
        // of one path count 2.
        for (com.google.gson.JsonElement row : server.table("file_requests")) {
            n += path.equals(row.getAsJsonObject().get("path").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** Taps the view with this id in the first home row that has it (beside the given text, when one is given). */
    private static void tapRow(RecyclerView rows, int id, String text) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling and then laying out the whole window binds position i, so that
            // findViewHolderForAdapterPosition can return its row.
            rows.scrollToPosition(i);
            texts(rows.getRootView());
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // Without text, the id is looked up in the row itself. With text, the exact label is
            // found first, and then its ancestors are climbed until one of them contains the id.
            View hit = row == null ? null : text == null ? row.itemView.findViewById(id) : find(row.itemView, text);
            while (hit != null && text != null && hit.findViewById(id) == null) {
                hit = (View) hit.getParent();
            }
            if (hit != null) {
                hit.findViewById(id).performClick();
                return;
            }
        }
        // Reached when no row in the adapter has the view, so a missing tile fails the test with
        // the label in the message.
        throw new AssertionError("no row has the view " + text);
    }

    /** Taps the row of the lesson with this name on the course screen's chapter page. */
    private static void tapLesson(Activity screen, String name) {
        View view = find(screen.getWindow().getDecorView(), name);
        // Climbs from the lesson name up to the row container with id rl_content_layout, which is
        // the view that gets tapped.
        while (view.getId() != R.id.rl_content_layout) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View root, String text) {
        // Searches depth-first with children in order: the first TextView whose whole text equals
        // text wins, and null is returned when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when the named class can be loaded in this build.
     */
    public static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException notBuilt) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(String className) throws ClassNotFoundException {
        // The cast is unchecked, so a class that is not an Activity is not caught here; the
        // problem shows up only when Robolectric builds it.
        return (Class<? extends Activity>) Class.forName(className);
    }

    private static RecyclerView rows(Fragment host) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // The list page whose intent_int_index argument is 0, among the host's child
            // fragments, holds the rows. An AssertionError is thrown when that page is not there.
            if (f instanceof ClassListDataNewFragment && f.getArguments().getInt("intent_int_index") == 0) {
                return f.getView().findViewById(R.id.rlv_class_list_data);
            }
        }
        throw new AssertionError("no page");
    }

    /** The texts of the text views under a view (laid out on a phone-sized screen first). */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A null root, such as a missing decor view, yields an empty list.
        if (root == null) {
            return out;
        }
        // Measuring and laying out the root at 1080x1920 first lets lists bind their rows before
        // the texts are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        collect(root, out);
        return out;
    }

    /** The texts of every row of a list, each scrolled into view in turn; the list ends back at its top. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Goes one past the last position, so i % count scrolls back to row 0 on the extra pass:
        // with 3 rows the scrolls go 0, 1, 2, 0. Position 3 has no holder, so nothing more is
        // collected. An empty adapter makes the modulo throw ArithmeticException, which waitFor
        // treats as not yet.
        for (int i = 0; i <= list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i % list.getAdapter().getItemCount());
            texts(list.getRootView());
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                collect(row.itemView, out);
            }
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Collects in depth-first pre-order, empty texts included.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds about 50 ms apart (about 5 seconds), idling the main looper
        // before each check. It returns without failing on timeout, so the caller's next assertion
        // reports the failure.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A RuntimeException thrown by the condition, such as a null view holder or an
                // empty adapter's modulo, counts as false for that round.
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // not there yet
            }
            Thread.sleep(50);
        }
    }
}
