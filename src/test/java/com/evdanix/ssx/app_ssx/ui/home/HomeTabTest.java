package com.evdanix.ssx.app_ssx.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.privacyguide.tools.PrivacyFragment;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SSXApplication;
import com.evdanix.ssx.app_ssx.ui.SpecialAreaActivity;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.app_ssx.ui.splash.SplashActivity;
import com.evdanix.ssx.app_ssx.ui.video.VideoListActivity;
import com.evdanix.ssx.lib_common.ui.widget.FlowLayout;
import com.evdanix.ssx.robot_chat.RobotChatService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.VideoCustomController;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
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
import org.robolectric.annotation.Config;

import standin.server.ApiStandInServer;

/**
 * From the launcher to the main screen's home tab: its sections show the server's data for the sku picked in the
 * header or the drawer; the learning planner's prompt comes up for the user who has not added it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class HomeTabTest {
    private static final String DATA = "{\"skus\":["
            + "{\"id\":1,\"sku\":1,\"skuName\":\"SkuOne\",\"groupId\":7,\"appType\":1,"
            + "\"subjectRelation\":[{\"subjectId\":11,\"subjectTypeName\":\"SubjectOne\",\"tikuSubjectId\":111}]},"
            + "{\"id\":2,\"sku\":2,\"skuName\":\"SkuTwo\",\"groupId\":8,\"appType\":1,"
            + "\"subjectRelation\":[{\"subjectId\":21,\"subjectTypeName\":\"SubjectTwo\",\"tikuSubjectId\":211}]}],"
            + "\"public_classes\":["
            + "{\"id\":1,\"skuId\":1,\"title\":\"LiveOne\",\"states\":0,\"startDate\":\"2026-12-20\",\"startTime\":\"19:30\",\"endTime\":\"21:00\"},"
            + "{\"id\":2,\"skuId\":2,\"title\":\"LiveTwo\",\"states\":0,\"startDate\":\"2026-12-21\",\"startTime\":\"19:30\",\"endTime\":\"21:00\"},"
            + "{\"id\":3,\"skuId\":2,\"title\":\"LiveThree\",\"states\":0,\"startDate\":\"2026-12-22\",\"startTime\":\"20:00\",\"endTime\":\"21:30\"}],"
            + "\"user_special_areas\":[{\"userId\":9,\"appType\":1,\"skuId\":2}],"
            + "\"forum_labels\":[{\"groupId\":7,\"type\":2,\"value\":\"law\",\"showLabel\":\"法条\"}],"
            + "\"forum_topics\":[{\"id\":71,\"groupId\":7,\"top\":1,\"typeId\":1,\"labelType\":2,\"labelValue\":\"law\","
            + "\"title\":\"法条大全\",\"topicCoverUrl\":\"\",\"createTime\":0}],"
            + "\"planner_users\":[{\"mobile\":\"13800000000\",\"appType\":1,\"addedWx\":false}]";
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        // the learning planner's key pair: the app encrypts the user with the public key, the server reads it
        KeyPair planner = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        System.setProperty(RobotChatService.PUBLIC_KEY_SETTING, Base64.getEncoder().encodeToString(planner.getPublic().getEncoded()));
        String data = DATA + ",\"planner_keys\":[{\"privateKey\":\"" + Base64.getEncoder().encodeToString(planner.getPrivate().getEncoded()) + "\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        // the user signed in on an earlier run
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"id\":9,\"mobile\":\"13800000000\"}", UserInfoEntity.class));
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty("ssx.api.host");
        System.clearProperty(RobotChatService.PUBLIC_KEY_SETTING);
        server.stop();
    }

    @Test
    public void theHomeShowsTheSkusSectionsAndOpensWhatTheyOffer() throws Exception {
        ActivityController<SSXMainActivity> screen = openMain();
        for (int video : new int[] {21, 22}) {
            server.table("video_courses").add(JsonParser.parseString("{\"appType\":" + AppTypeHelper2.getAppType()
                    + ",\"skuId\":2,\"id\":" + video + ",\"title\":\"Video" + video + "\"}"));
        }
        SSXMainActivity main = screen.get();
        Fragment content = main.getSupportFragmentManager().findFragmentByTag("main_tab_0")
                .getChildFragmentManager().findFragmentByTag("homeContentNative");
        RecyclerView sections = content.requireView().findViewById(R.id.ssx_rv_home_content);

        // the stored sku is the header's, with its public classes and its group's forum
        waitFor(() -> count(section(sections, 2)) == 1 && count(forumLabels(sections)) == 1);
        assertEquals("SkuOne", ((TextView) content.requireView().findViewById(R.id.tv_sku)).getText().toString());
        assertEquals("LiveOne", text(section(sections, 2), 0, R.id.ssx_item_tv_live_title));
        assertEquals("#法条", text(forumLabels(sections), 0, R.id.tv_bbs_category));
        System.out.println("home: live " + text(section(sections, 2), 0, R.id.ssx_item_tv_live_title)
                + ", forum " + text(forumLabels(sections), 0, R.id.tv_bbs_category));

        // the sku picked in the header's popup is the home's: its public classes, no forum of another group
        content.requireView().findViewById(R.id.lv_sku_switch).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        FlowLayout skus = popup.getContentView().findViewById(R.id.ssx_fl_subjects);
        ((RadioButton) skus.getChildAt(1)).setChecked(true);
        waitFor(() -> count(section(sections, 2)) == 2);
        assertEquals("LiveTwo", text(section(sections, 2), 0, R.id.ssx_item_tv_live_title));
        assertEquals(View.GONE, sections.findViewHolderForAdapterPosition(6).itemView.getVisibility());
        assertEquals("SkuTwo", ((TextView) content.requireView().findViewById(R.id.tv_sku)).getText().toString());

        // the recruiting tile and the user's special area of this sku open their screens (the tiles take no tap in
        // their first second)
        waitFor(() -> tile(sections, main.getString(R.string.ssx_home_fun_special)) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tile(sections, main.getString(R.string.ssx_home_fun_recruit)).performClick();
        assertEquals(SSXRecruitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tile(sections, main.getString(R.string.ssx_home_fun_special)).performClick();
        assertEquals(SpecialAreaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the free-video tile lists the sku's videos, and a tapped one goes to the video module's player with its own id
        waitFor(() -> count(section(sections, 3)) == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tile(sections, main.getString(R.string.ssx_home_fun_video)).performClick();
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) ((ViewGroup) videos.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> rows.getAdapter() != null);
        VideoCustomController[] played = new VideoCustomController[1];
        Field player = VideoTransferHelper.class.getDeclaredField("instance");
        player.setAccessible(true);
        player.set(null, new VideoTransferHelper() {
            @Override
            public void gotoVideoPlay(VideoCustomController controller) {
                played[0] = controller;
            }
        });
        try {
            rows.performItemClick(null, 1, 1);
        } finally {
            player.set(null, null);
        }
        assertEquals(22L, played[0].videoId);

        // booking a public class reaches the server under the user
        section(sections, 2).getChildAt(1).findViewById(R.id.ssx_item_iv_control).performClick();
        waitFor(() -> server.table("public_class_bookings") != null && server.table("public_class_bookings").size() == 1);
        JsonElement booking = server.table("public_class_bookings").get(0);
        assertEquals(3, booking.getAsJsonObject().get("classId").getAsInt());
        assertEquals(9, booking.getAsJsonObject().get("userId").getAsInt());

        // the header's switcher icon opens the drawer, and the sku picked there is the home's
        main.findViewById(R.id.ssx_home_ic_nav_sku_switcher).performClick();
        DrawerLayout drawerLayout = main.findViewById(R.id.dl_home_main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawerLayout.computeScroll(); // the frame drawn once the slide's time has passed
        assertTrue(drawerLayout.isDrawerVisible(Gravity.LEFT));
        RecyclerView drawer = main.findViewById(R.id.rv_ssx_home_navi);
        drawer.measure(0, 0);
        drawer.layout(0, 0, 500, 1000);
        drawer.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> count(section(sections, 2)) == 1);
        assertEquals("LiveOne", text(section(sections, 2), 0, R.id.ssx_item_tv_live_title));
        assertEquals("SkuOne", ((TextView) content.requireView().findViewById(R.id.tv_sku)).getText().toString());

        // the learning planner answers that the user has not added it: its prompt is queued and comes up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Fragment prompt = main.getSupportFragmentManager().findFragmentByTag("FocusOnLearningPlannerDialogANew");
        assertTrue(prompt instanceof DialogFragment);
        ((DialogFragment) prompt).dismiss();
        // the user leaves the main screen: its listeners go (the next tests' screens post to the same event bus)
        screen.pause().stop().destroy();
    }

    @Test
    public void theQuestionBankSectionShowsTheSkusChaptersPapersAndExamDaysAndItsEntriesOpenTheModules() throws Exception {
        // the home's sku 1 (its question-bank subject 111): its top chapters, real-exam papers, an exam in three days and
        // its mock switches; the user's special area in it; sku 2's chapter and its subject 211's paper; the planner followed
        for (String row : new String[] {"qbank_chapters:{\"sku\":1,\"parentId\":-1,\"id\":12,\"name\":\"ChapterOne\"}",
                "qbank_chapters:{\"sku\":1,\"parentId\":12,\"id\":13,\"name\":\"ChapterOneOne\"}",
                "qbank_papers:{\"subId\":111,\"type\":16,\"id\":5,\"name\":\"PaperOne\"}",
                "qbank_chapters:{\"sku\":2,\"parentId\":-1,\"id\":22,\"name\":\"ChapterTwo\"}",
                "qbank_papers:{\"subId\":211,\"type\":16,\"id\":6,\"name\":\"PaperTwo\"}",
                "qbank_exams:{\"sku\":1,\"examName\":\"ExamOne\",\"examDate\":" + (System.currentTimeMillis() + 3 * 86400000L) + "}",
                "mock_configs:{\"skuId\":1,\"mock\":1,\"mockLimit\":0}", "user_special_areas:{\"userId\":9,\"appType\":1,\"skuId\":1}"}) {
            server.table(row.substring(0, row.indexOf(':'))).add(JsonParser.parseString(row.substring(row.indexOf(':') + 1)));
        }
        server.table("planner_users").get(0).getAsJsonObject().addProperty("addedWx", true);
        ActivityController<SSXMainActivity> screen = openMain();
        SSXMainActivity main = screen.get();
        Fragment content = main.getSupportFragmentManager().findFragmentByTag("main_tab_0")
                .getChildFragmentManager().findFragmentByTag("homeContentNative");
        RecyclerView sections = content.requireView().findViewById(R.id.ssx_rv_home_content);

        // the section lists the top chapters and the subject's real-exam papers; the exam's countdown comes up
        waitFor(() -> count(section(sections, 4)) == 2);
        assertEquals("ChapterOne", ((TextView) section(sections, 4).getChildAt(0)).getText().toString());
        assertEquals("PaperOne", ((TextView) section(sections, 4).getChildAt(1)).getText().toString());
        waitFor(() -> content.getChildFragmentManager().findFragmentByTag("ExamCountdownDialog") != null);
        DialogFragment countdown = (DialogFragment) content.getChildFragmentManager().findFragmentByTag("ExamCountdownDialog");
        assertEquals(3, countdown.requireArguments().getInt("days"));
        countdown.dismiss();

        // a chapter opens the question bank's chapter page, the mock tile the mock exam (the tiles take no tap in
        // their first second)
        section(sections, 4).getChildAt(0).performClick();
        Intent chapter = shadowOf(main).getNextStartedActivity();
        assertEquals(standin.module.ModulePageActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("12", chapter.getStringExtra("chapter"));
        // the section's title opens the question bank's list of all chapters
        sections.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ssx_tv_home_section_title).performClick();
        assertEquals("qbank chapters", shadowOf(main).getNextStartedActivity().getStringExtra("page"));
        waitFor(() -> tile(sections, main.getString(R.string.ssx_home_fun_mock)) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tile(sections, main.getString(R.string.ssx_home_fun_mock)).performClick();
        Intent mock = shadowOf(main).getNextStartedActivity();
        assertEquals("mock", mock.getStringExtra("page"));
        assertEquals("0", mock.getStringExtra("type"));

        // a purchase for the special area: the billing module's callback opens the user's special area of the sku
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the pages started before (the permission request)
        }
        routeInThisTestsApplication();
        android.os.Bundle bought = new android.os.Bundle();
        bought.putString("purchPoint", "1");
        pay.clientZfb.paypost.creater.PayCreater.getInstance().callBack.operateBookSuccess(bought);
        Intent area = null;
        for (int i = 0; i < 300 && area == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            area = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(SpecialAreaActivity.class.getName(), area.getComponent().getClassName());

        // sku 2 picked in the header's popup: the section lists its chapter and its own subject's paper
        content.requireView().findViewById(R.id.lv_sku_switch).performClick();
        FlowLayout skus = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ssx_fl_subjects);
        ((RadioButton) skus.getChildAt(1)).setChecked(true);
        waitFor(() -> count(section(sections, 4)) == 2 && "ChapterTwo".contentEquals(((TextView) section(sections, 4).getChildAt(0)).getText())
                && "PaperTwo".contentEquals(((TextView) section(sections, 4).getChildAt(1)).getText()));
        screen.pause().stop().destroy();
    }

    @Test
    public void theHomeShownAgainWithoutNetworkDoesNotCrashOnTheTeachersStatus() throws Exception {
        ActivityController<SSXMainActivity> screen = openMain();
        SSXMainActivity main = screen.get();
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the network goes: the home shown again asks for the teacher's status, which fails
        System.setProperty("ssx.api.host", "http://127.0.0.1:1");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            main.tabLayout.getTabAt(0).select();
            for (int i = 0; i < 100 && crashes.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertTrue("crashed: " + crashes, crashes.isEmpty());
        screen.pause().stop().destroy();
    }

    /** ARouter keeps the Application it was first started with (a process has one): it starts pages in this test's. */
    public static void routeInThisTestsApplication() throws ReflectiveOperationException {
        Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, RuntimeEnvironment.getApplication());
    }

    /** The launcher, consent, then the main screen with its permissions given (the course-notice test starts so too). */
    public static ActivityController<SSXMainActivity> openMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment privacy = splash.getSupportFragmentManager().findFragmentByTag(PrivacyFragment.class.getSimpleName());
        DialogFragment consent = (DialogFragment) privacy.getChildFragmentManager().getFragments().get(0);
        ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<SSXMainActivity> screen = Robolectric.buildActivity(SSXMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SSXMainActivity.class)).setup();
        SSXMainActivity main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return screen;
    }

    /** The function tile of the name, laid out; null when the centre does not offer it. */
    private static View tile(RecyclerView sections, String name) {
        RecyclerView tiles = section(sections, 1);
        for (int i = 0; tiles != null && i < tiles.getChildCount(); i++) {
            TextView tile = tiles.getChildAt(i).findViewById(R.id.ssx_tv_home_functions_item);
            if (tile.getText().toString().equals(name)) {
                return tiles.getChildAt(i);
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The list of the section at a position, laid out. */
    private static RecyclerView section(RecyclerView sections, int position) {
        sections.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 1000, 20000);
        RecyclerView.ViewHolder holder = sections.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.ssx_rv_home_section);
    }

    private static RecyclerView forumLabels(RecyclerView sections) {
        section(sections, 6);
        RecyclerView.ViewHolder holder = sections.findViewHolderForAdapterPosition(6);
        return holder == null ? null : holder.itemView.findViewById(R.id.ssx_rv_home_forum_labels);
    }

    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getChildCount();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
