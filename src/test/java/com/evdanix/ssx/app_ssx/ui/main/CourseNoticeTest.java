/*
 * Checks the main screen's course notice and its live-class tips dialog against an
 * ApiStandInServer seeded with one sku and user 9. The seed holds two of today's public classes,
 * one live now and one booked at 23:59, plus an AI class whose lesson starts at 23:58. Each test
 * opens the main screen through HomeTabTest.openMain and keeps the controller in screen. tearDown
 * destroys that screen before logging out, clearing the host and stopping the server. waitFor
 * polls the same way as in HomeTabTest, because the notice and the dialog appear only after server
 * answers are processed on the main looper.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SSXApplication;
import com.evdanix.ssx.app_ssx.ui.home.HomeTabTest;
import com.android.duia.courses.ui.CoursesMainFragment;
import com.android.duia.courses.ui.livetips.TipsDialog;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.living_export.LivingParams;
import com.google.gson.Gson;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.living.sdk.living.play.view.LivingActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.ApiStandInServer;

/** The main screen's course notice (a booked or AI class later today shows its start time until a logout) and live-class tips. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class CourseNoticeTest {
    private ApiStandInServer server;
    /**
     * Set by openMain. tearDown destroys it, so every test must call openMain.
     */
    private org.robolectric.android.controller.ActivityController<SSXMainActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Midnight today in the system zone, in epoch milliseconds. Every start date and the
        // lesson time are derived from it, so they fall on the test's own day.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The lesson time is today + (23 × 60 + 58) × 60 000 ms, which is 23:58, one minute before
        // the booked class 5 at 23:59.
        String data = "{\"skus\":[{\"id\":1,\"sku\":1,\"skuName\":\"SkuOne\",\"groupId\":7,\"appType\":1,"
                + "\"subjectRelation\":[{\"subjectId\":11,\"subjectTypeName\":\"SubjectOne\",\"tikuSubjectId\":111}]}],"
                + "\"users\":[{\"id\":9,\"mobile\":\"13800000000\",\"password\":\"p\"}],"
                + "\"public_classes\":[{\"id\":4,\"skuId\":1,\"title\":\"LiveNow\",\"liveId\":\"R1\",\"states\":1,\"startDate\":" + today
                + ",\"startTime\":\"00:00\",\"endTime\":\"23:59\"},{\"id\":5,\"skuId\":1,\"title\":\"Tonight\",\"states\":0,\"startDate\":" + today
                + ",\"startTime\":\"23:59\",\"endTime\":\"23:59\"}],"
                + "\"public_class_bookings\":[{\"classId\":5,\"userId\":9}],"
                + "\"classes\":[{\"userId\":9,\"classId\":3,\"classStudentId\":31,\"skuId\":1,\"type\":1,\"hasTodayCourse\":true,"
                + "\"todayCourseStatus\":1,\"todayCourseStartTime\":" + (today + (23 * 60 + 58) * 60_000L) + "}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"id\":9}", UserInfoEntity.class));
        // the course tab's sku list is the process's: an earlier main screen may have left one, and the AI class's
        // notice would then come up (and be taken as seen) before this course tab gets its skus
        com.android.duia.courses.ui.CoursesMainFragment.Companion.setSkuList(null);
    }

    @After
    public void tearDown() {
        // the main screen follows the process's event bus: closed, it leaves later tests' screens alone
        screen.pause().stop().destroy();
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    /** The launcher, consent, then the main screen with its permissions given. */
    private SSXMainActivity openMain() {
        screen = HomeTabTest.openMain();
        return screen.get();
    }

    @Test
    public void aBookedClassLaterTodayShowsTheNoticeUntilTheUserLogsOut() throws Exception {
        SSXMainActivity main = openMain();
        TextView notice = main.findViewById(R.id.ssx_tv_notice_content);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        // Before the course tab has loaded the skus, the booked class at 23:59 is the only later
        // class the notice knows.
        assertEquals("23:59有课", notice.getText().toString());
        // the course tab, opened once the drawer has the app's skus, gets them (with the notice up, the tab is selected
        // again 200 ms later): back on the home, the user's AI class of one (a lesson at 23:58) comes first
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_ssx_home_navi)).getAdapter().getItemCount() == 1);
        // The drawer list holds one item because the seed has one sku; only after that does
        // selecting tab 1 give the course tab its skus.
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.tabLayout.getTabAt(0).select();
        // The AI lesson at 23:58 comes before the 23:59 booking, so the notice switches to it.
        waitFor(() -> "23:58有课".contentEquals(notice.getText()));

        // the login module's logout ends in the app's logout event
        LoginUserInfoManage.getInstance().loginOut();
        // The logout event hides the notice entirely.
        waitFor(() -> notice.getVisibility() == View.GONE);
    }

    @Test
    public void aTapOnTheNoticeOpensTheCourseTabOnItsClassPage() throws Exception {
        SSXMainActivity main = openMain();
        TextView notice = main.findViewById(R.id.ssx_tv_notice_content);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        notice.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 1 is the course tab, and its pager is expected on the public-class page.
        assertEquals(1, main.tabLayout.getSelectedTabPosition());
        ViewPager pages = main.findViewById(R.id.ssx_course_vp_tab_host);
        assertEquals(CoursesMainFragment.Companion.getPublicClassTabIndex(), pages.getCurrentItem());
    }

    @Test
    public void aClassLiveNowPopsUpTheLiveTipsAndATapOpensItsRoom() throws Exception {
        SSXMainActivity main = openMain();
        // Class 4 has states 1 and liveId R1. It is the class the tips dialog names and the live
        // room receives.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TipsDialog") != null);
        TipsDialog tips = (TipsDialog) main.getSupportFragmentManager().findFragmentByTag("TipsDialog");
        assertEquals("LiveNow", ((TextView) tips.requireView().findViewById(R.id.tv_content)).getText().toString());
        tips.requireView().findViewById(R.id.cl_home_live_tips).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        // The live room's parameters travel as JSON in the EXTRA_PARAMS extra and are parsed back
        // with Gson to read liveId.
        assertEquals("R1", new Gson().fromJson(started.getStringExtra(APPLivingVodHelper.EXTRA_PARAMS), LivingParams.class).liveId);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 20 ms with the main looper idled each round, then a final assertion.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
