/*
 * Tests the open-class live lesson screen against two local servers: a ClassroomServer with rooms
 * R1 (empty password) and R2 (password "pw"), and an ApiStandInServer seeded with a red packet, a
 * sensitive chat word and goods-entry settings for course 77. open lets
 * AiClassFrameHelper.playOciLiving start the screen and builds it from the started intent, keeping
 * the controller for tearDown. Tests push room events through server.socket(), read the shared
 * state of LVDataTransfer's data bean and check rows the API server recorded. tearDown destroys
 * any remaining screen, clears both host properties and stops both servers.
 */
package duia.living.sdk.living.play.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.duia.courses.model.PublicClassBean;
import com.android.duia.courses.uitls.JumpOpenFreeLiving;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ContextHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.google.gson.JsonElement;

import standin.server.ApiStandInServer;

import classroom.standin.ClassroomServer;
import duia.living.sdk.R;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.dialog.LivingLotteryDialog;
import duia.living.sdk.core.dialog.LivingScreenLockDialog;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.keep.PlayerService;
import duia.living.sdk.core.widget.LivingRatingBar;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** An open class's live lesson, opened the way the app opens it, in a room of the classroom stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LivingActivityTest {
    /**
     * server.socket() emits room events to a room and reports its connected clients and the
     * messages it received.
     */
    private ClassroomServer server;
    private ApiStandInServer api;
    /**
     * Set by open or by a test; a test that destroys the screen itself sets it back to null so
     * tearDown does not do it twice.
     */
    private ActivityController<LivingActivity> controller;

    @Before
    public void setUp() throws Exception {
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // Both rooms list the same viewer; R1's empty password lets the login through, while R2's
        // "pw" makes it fail, which the wrong-password test relies on.
        server = new ClassroomServer("{\"rooms\":[{\"roomid\":\"R1\",\"name\":\"Open class\",\"liveid\":\"L1\",\"live\":1},"
                + "{\"roomid\":\"R2\",\"name\":\"Closed class\",\"liveid\":\"L2\",\"live\":1}],"
                + "\"users\":[{\"roomid\":\"R1\",\"userid\":\"YOUR_CC_USER_ID\",\"role\":2,\"password\":\"\"},"
                + "{\"roomid\":\"R2\",\"userid\":\"YOUR_CC_USER_ID\",\"role\":2,\"password\":\"pw\"}]}");
        System.setProperty("bokecc.server", server.url());
        // Seeds one red packet of amount 5 in R1, "spam" as a sensitive word, and course 77's
        // goods-entry settings with a relative picture path and a show duration of 0.
        api = new ApiStandInServer(new ByteArrayInputStream(("{\"redpackets\":[{\"roomId\":\"R1\",\"redPackId\":\"P1\","
                + "\"status\":1,\"count\":1,\"amount\":\"5\"}],"
                + "\"chat_keywords\":[{\"type\":1,\"word\":\"spam\"}],"
                + "\"douyin_infos\":[{\"courseId\":77,\"douyinPic\":\"/goods/g1.png\",\"douyinShowDuration\":0,\"douyinType\":2}]}").getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, api.start());
    }

    @After
    public void tearDown() {
        // Null when a test already destroyed the screen itself.
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("bokecc.server");
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.close();
        api.stop();
    }

    /**
     * Opens a room the way the app does; the helper must start LivingActivity, which is asserted
     * before the intent, with the extras the helper put in, builds the screen. Id 77 matches the
     * course the goods settings and goods rows are seeded for.
     */
    private LivingActivity open(String ccLiveId) {
        OpenClassesEntity lesson = new OpenClassesEntity();
        lesson.setOperatorCompany(1);
        lesson.setCcliveId(ccLiveId);
        lesson.setRedpackNotice(true);
        lesson.setId(77);
        AiClassFrameHelper.playOciLiving(lesson);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(LivingActivity.class, started).setup();
        return controller.get();
    }

    /**
     * Polls up to 200 times at 25 ms (about five seconds), running the main looper between checks;
     * it never asserts, so each caller asserts after it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFreeLiveClassTheCourseModuleEntersOpensItsRoomAndRecordsTheEntry() throws Exception {
        // the course module's entry to a free live class (nothing in the repo calls it yet)
        JumpOpenFreeLiving.INSTANCE.jump2Living(RuntimeEnvironment.getApplication(), new com.google.gson.Gson().fromJson(
                "{\"id\":77,\"title\":\"Free class\",\"liveId\":\"R1\",\"operatorCompany\":1,\"states\":1}", PublicClassBean.class));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivingActivity.class, started).setup();
        // Waits for both the playing flag and the API's live record; the record carries the class
        // id 77 as a string, not the room id R1.
        await(() -> LVDataTransfer.getInstance().getDataBean().successPlay && api.table("live_records").size() > 0);
        assertTrue(LVDataTransfer.getInstance().getDataBean().successPlay);
        assertEquals("77", api.table("live_records").get(0).getAsJsonObject().get("liveClassId").getAsString());
    }

    @Test
    public void theRoomLogsInPlaysAndShowsTheRoomsChat() throws Exception {
        LivingActivity activity = open("R1");
        // One client in R1 shows the screen's socket has joined the room; an emit before that
        // would reach no one.
        await(() -> LVDataTransfer.getInstance().getDataBean().successPlay && server.socket().clients("R1") == 1);
        assertTrue(LVDataTransfer.getInstance().getDataBean().successPlay);
        assertEquals(1, server.socket().clients("R1"));

        // A teacher's plain message; the chat check compares each message's text exactly.
        server.socket().emit("R1", "chat_message",
                "{\"userid\":\"t1\",\"userrole\":\"teacher\",\"username\":\"Teacher\",\"msg\":\"hello class\",\"groupid\":\"\"}");
        DuiaChatMessageView chat = activity.findViewById(R.id.lv_chat_message);
        await(() -> containsText(chat, "hello class"));
        assertTrue(containsText(chat, "hello class"));
    }

    @Test
    public void aWrongRoomPasswordShowsTheLoginErrorAndCloses() throws Exception {
        LivingActivity activity = open("R2");
        // The failed login makes the screen finish on its own, and the toast is the screen's
        // play-failure text.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("播放失败,请重新进入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTeachersRedPacketMessageOpensTheDialogInsteadOfShowingInTheChat() throws Exception {
        LivingActivity activity = open("R1");
        await(() -> server.socket().clients("R1") == 1);
        // The sender id marks a red-packet notice, and its msg is escaped JSON naming packet P1 in
        // R1, which must end up in the data bean's redpackRecordId.
        server.socket().emit("R1", "chat_message", "{\"userid\":\"redPack:001\",\"userrole\":\"teacher\",\"username\":\"Teacher\","
                + "\"msg\":\"{\\\"redpacketRecordId\\\":\\\"P1\\\",\\\"roomId\\\":\\\"R1\\\"}\",\"groupid\":\"\"}");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("LivingRedPacketDialog") != null);
        android.view.View dialog = activity.getSupportFragmentManager().findFragmentByTag("LivingRedPacketDialog").getView();
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.lv_red_packet_rob).getVisibility());
        assertEquals("P1", LVDataTransfer.getInstance().getDataBean().redpackRecordId);
        // Two seconds of looper time let any chat message the notice would add arrive before the
        // adapter is checked for the red-packet sender.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        DuiaChatMessageView chat = activity.findViewById(R.id.lv_chat_message);
        for (DuiaChatMessage m : chat.getViewManager().mAdapter.getMessages()) {
            assertTrue(!"redPack:001".equals(m.getViewerId()));
        }
    }

    @Test
    public void playingReportsTheWatchTimeOfTheRoom() throws Exception {
        open("R1");
        // No action is taken: playing alone must send the report, and its playType is "1" for this
        // room.
        await(() -> api.table("watch_reports").size() > 0);
        JsonElement report = api.table("watch_reports").get(0);
        assertEquals("R1", report.getAsJsonObject().get("roomId").getAsString());
        assertEquals("1", report.getAsJsonObject().get("playType").getAsString());
    }

    @Test
    public void theRoomsRedPacketIsGrabbedOnceAndItsAmountShows() throws Exception {
        LivingActivity activity = open("R1");
        await(() -> LVDataTransfer.getInstance().getDataBean().successPlay);
        // Tapped once playing; the rob button then grabs the seeded packet, whose amount 5 must
        // show in the state text.
        activity.findViewById(R.id.lv_red_packet_entry).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("LivingRedPacketDialog") != null);
        android.view.View dialog = activity.getSupportFragmentManager().findFragmentByTag("LivingRedPacketDialog").getView();
        android.widget.TextView state = dialog.findViewById(R.id.lv_red_packet_state);
        dialog.findViewById(R.id.lv_red_packet_rob).performClick();
        await(() -> state.getText().toString().contains("5"));
        assertEquals("抢到 5 元", state.getText().toString());
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.lv_red_packet_rob).getVisibility());
        // One receive row: the single grab was recorded once on the server.
        assertEquals(1, api.table("redpack_receives").size());
    }

    @Test
    public void aSentMessageShowsAndReachesTheRoomUnlessItHasASensitiveWord() throws Exception {
        LivingActivity activity = open("R1");
        await(() -> server.socket().clients("R1") == 1);
        DuiaChatMessageView chat = activity.findViewById(R.id.lv_chat_message);
        send(activity, "good morning");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        send(activity, "buy spam here");
        await(() -> containsText(chat, "good morning") && containsText(chat, "buy spam here")
                && server.socket().received("R1", "chat_message").size() > 0);
        assertTrue(containsText(chat, "good morning"));
        assertTrue(containsText(chat, "buy spam here"));
        // Both messages show in the screen's own chat, but the room receives only one
        // chat_message, the one without the seeded word "spam".
        assertEquals(1, server.socket().received("R1", "chat_message").size());
        assertTrue(server.socket().received("R1", "chat_message").get(0).contains("good morning"));
    }

    @Test
    public void theRoomTakesItsGoodsEntryFromTheServerWithTheDefaultShowTime() throws Exception {
        open("R1");
        // The seeded type 2 becomes menuComplexType; the seeded duration 0 turns into the default
        // 180, and the relative picture path gets a host in front.
        await(() -> LVDataTransfer.getInstance().getDataBean().menuComplexType == 2);
        assertEquals(2, LVDataTransfer.getInstance().getDataBean().menuComplexType);
        assertEquals(180L, LVDataTransfer.getInstance().getDataBean().douyinShowDuration);
        assertEquals("http://tu.example/goods/g1.png", LVDataTransfer.getInstance().getDataBean().goodsUrl);
    }

    @Test
    public void theViewersLotteryWinOpensTheLotteryDialogWithTheWinnerAndPrizeThatStillClosesAfterARotation() throws Exception {
        // the app's start initialises Fresco, whose picture view the dialog shows
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        LivingActivity activity = open("R1");
        await(() -> server.socket().clients("R1") == 1);
        // A result whose winner is another user: after a second and a full wait, no lottery dialog
        // may exist.
        server.socket().emit("R1", "lottery_result", "{\"lotteryId\":\"LT1\",\"code\":\"X1\",\"winnerId\":\"other\",\"winnerName\":\"Other\"}");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Since await never asserts, an always-false condition just runs the main looper for its
        // whole time, about five seconds.
        await(() -> false);
        assertNull(LivingLotteryDialog.Companion.getDialogFragment());

        // This winner id is the viewer's own, so the dialog opens with the winner's name and the
        // code shown as the prize.
        server.socket().emit("R1", "lottery_result", "{\"lotteryId\":\"LT2\",\"code\":\"A1B2\",\"winnerId\":\"YOUR_CC_USER_ID\",\"winnerName\":\"Me\"}");
        await(() -> LivingLotteryDialog.Companion.getDialogFragment() != null
                && LivingLotteryDialog.Companion.getDialogFragment().getView() != null);
        android.view.View dialog = LivingLotteryDialog.Companion.getDialogFragment().getView();
        assertEquals("Me", ((TextView) dialog.findViewById(R.id.living_lottery_user_name)).getText().toString());
        assertEquals("A1B2", ((TextView) dialog.findViewById(R.id.living_lottery_gift_name)).getText().toString());

        // shown again after a rotation, the dialog still closes
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        lotteryShown(activity).getView().findViewById(R.id.living_lottery_close_l).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lotteryShown(activity));
    }

    /** The lottery dialog that the room shows, or null. */
    private static LivingLotteryDialog lotteryShown(LivingActivity activity) {
        // Returns the first LivingLotteryDialog that has a view, passing over instances without
        // one.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LivingLotteryDialog && f.getView() != null) return (LivingLotteryDialog) f;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "land")
    public void aTapOnTheLandscapeVideoOffersTheScreenLockWhichStillClosesInTheBackground() throws Exception {
        LivingActivity activity = open("R1");
        // the room has loaded once both its video and its document have: then the online count counts up for a
        // second, and again for the count that the room's socket sends (one viewer), each second run through at
        // once by Robolectric's frames; a second that fell after the tap would close the dialog (it closes itself a
        // second after it shows)
        String viewers = String.valueOf(LVDataTransfer.getInstance().getDataBean().cardinal
                + LVDataTransfer.getInstance().getDataBean().peopleCountMultiple);
        await(() -> activity.findViewById(R.id.lv_sub_placeholder).getVisibility() == android.view.View.GONE
                && activity.findViewById(R.id.lv_control_loading).getVisibility() == android.view.View.GONE
                && viewers.contentEquals(((TextView) activity.findViewById(R.id.tv_online_count)).getText()));
        shadowOf(Looper.getMainLooper()).idle();
        // The lock state is set to 1 before the tap; the lock button in the offered dialog must
        // move it to 2.
        LVDataTransfer.getInstance().getDataBean().screenLockState = 1;
        activity.findViewById(R.id.lv_container_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LivingScreenLockDialog.Companion.getDialogFragment().getView().findViewById(R.id.iv_dialog_screen_lock).performClick();
        assertEquals(2, LVDataTransfer.getInstance().getDataBean().screenLockState);
        // the room goes to the background before the dialog's second is over: it still closes then
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(LivingScreenLockDialog.Companion.getDialogFragment());
        // Destroyed here and the controller nulled, so tearDown does not pause and stop it again.
        controller.destroy();
        controller = null;
    }

    @Test
    public void theMenusScoreOpensTheScoringPageWhichTakesTheScoreAfterFiveMinutesWatched() throws Exception {
        // Computation-scheduler work runs on this clock, which moves only when advanced; the
        // handler is reset in finally so later tests get the normal scheduler.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            LivingActivity activity = open("R1");
            // Opening the room also starts PlayerService, taken here as the next started service.
            assertEquals(PlayerService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
            await(() -> LVDataTransfer.getInstance().getDataBean().successPlay);
            // the room's watch-time ticks, every 30 seconds while it plays
            clock.advanceTimeBy(330, TimeUnit.SECONDS);
            // the room's function list (its configuration answer is not in this build)
            ((DuiaChatInputView) activity.findViewById(R.id.lv_chat_input)).getBmc_layout().setActionData("score");
            // With "score" as the action data, the left menu must move the side pager to item 1,
            // the scoring page.
            activity.findViewById(R.id.iv_left_menu).performClick();
            assertEquals(1, ((LivingSideViewPager) activity.findViewById(R.id.lv_side_pager)).getCurrentItem());
            // All four rating bars at 4 stars, so the recorded grade's score1 must be "4".
            for (int bar : new int[] {R.id.rb_mark1, R.id.rb_mark2, R.id.rb_mark3, R.id.rb_mark4}) {
                ((LivingRatingBar) activity.findViewById(bar)).setStar(4f);
            }
            activity.findViewById(R.id.tv_mark).performClick();
            // The grade row is expected because the clock was advanced 330 seconds, past five
            // minutes of watching.
            await(() -> api.table("course_grades") != null && api.table("course_grades").size() == 1);
            assertEquals("4", api.table("course_grades").get(0).getAsJsonObject().get("score1").getAsString());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void theGoodsEntryShowsTheServersPictureWhenItsSettingsAnswerAfterASecond() throws Exception {
        // Must run before open, so the settings' picture already points at the served file when
        // the room asks for it.
        goodsPicture();
        // the network holds the room's requests until the steps have run and two seconds have passed
        TestScheduler network = new TestScheduler();
        // IO-scheduler work queues on this clock until triggerActions; the handler is reset right
        // after opening, so only the room's start-up requests are held.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        LivingActivity activity;
        try {
            activity = open("R1");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Releases the held requests after two seconds of looper time; the entry is then polled
        // with 50 ms looper steps until it shows.
        network.triggerActions();
        android.view.View goods = activity.findViewById(R.id.living_goods_cl);
        for (int i = 0; i < 100 && goods.getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(android.view.View.VISIBLE, goods.getVisibility());
    }

    @Test
    public void aTapOnTheGoodsEntryOpensTheRoomsGoodsListBelowTheVideo() throws Exception {
        goodsPicture();
        LivingActivity activity = open("R1");
        android.view.View goods = activity.findViewById(R.id.living_goods_cl);
        await(() -> goods.getVisibility() == android.view.View.VISIBLE);
        goods.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_container_goodlist).getVisibility());
        // The list sheet must hold a GoodsListFragment from the payment module.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ll_container_goodlist) instanceof pay.fragment.GoodsListFragment);
        // the list's close control hides the sheet, and the entry opens it again
        shownWith(activity.findViewById(R.id.ll_container_goodlist), "close",
                android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.ll_container_goodlist).getVisibility());
        goods.performClick();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_container_goodlist).getVisibility());
    }

    @Test
    public void aTapOnAListedGoodsItemOpensItsDetailDialog() throws Exception {
        goodsPicture();
        // A goods row of course 77 with comId C5; the detail dialog under the tag "gooddetail"
        // must carry C5.
        api.table("course_goods").add(com.google.gson.JsonParser.parseString("{\"courseId\":77,\"comId\":\"C5\",\"name\":\"Exam pack\"}"));
        LivingActivity activity = open("R1");
        android.view.View goods = activity.findViewById(R.id.living_goods_cl);
        await(() -> goods.getVisibility() == android.view.View.VISIBLE);
        goods.performClick();
        android.view.View list = activity.findViewById(R.id.ll_container_goodlist);
        await(() -> shownWith(list, "Exam pack", android.view.View.FIND_VIEWS_WITH_TEXT) != null);
        shownWith(list, "Exam pack", android.view.View.FIND_VIEWS_WITH_TEXT).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("gooddetail") != null);
        assertEquals("C5", ((duia.living.sdk.core.widget.LivingBottomSheetDialog)
                activity.getSupportFragmentManager().findFragmentByTag("gooddetail")).getComId());
    }

    @Test
    public void theMenusMicRaisesTheHandWhichTheMenuShowsAndASecondTapLowersIt() throws Exception {
        // Signs in user 9 for this test only; the finally block signs out again.
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(),
                new com.google.gson.Gson().fromJson("{\"id\":9,\"mobile\":\"13800000000\"}", UserInfoEntity.class));
        try {
            LivingActivity activity = open("R1");
            await(() -> LVDataTransfer.getInstance().getDataBean().successPlay);
            // three functions: share beside the input, outline and the mic in the menu
            ((DuiaChatInputView) activity.findViewById(R.id.lv_chat_input)).getBmc_layout().setActionData("share,outline,communication");
            android.view.ViewGroup menu = activity.findViewById(R.id.living_function_menu);
            menu.getChildAt(0).performClick();
            menu.getChildAt(1).performClick();
            // Child 1 of the menu is the mic: its first tap sets currentMicState to 1, and after a
            // second of looper time a second tap sets it back to 0.
            assertEquals(1, LVDataTransfer.getInstance().getDataBean().currentMicState);
            menu.getChildAt(0).performClick();
            android.graphics.drawable.Drawable icon = ((android.widget.ImageView) menu.getChildAt(1)).getDrawable();
            assertTrue(((DuiaChatInputView) activity.findViewById(R.id.lv_chat_input)).getBmc_layout()
                    .isDrawableFuntion(icon, R.drawable.lv_icon_living_menu_handsup));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            menu.getChildAt(1).performClick();
            assertEquals(0, LVDataTransfer.getInstance().getDataBean().currentMicState);
        } finally {
            LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    /** The goods settings' picture: an image file of the server. */
    private void goodsPicture() throws java.io.IOException {
        // Writes an 8 by 8 PNG with ImageIO and serves it base64-encoded as /files/g1.png, then
        // points course 77's picture at it under the current API host, so setUp must have run.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        api.table("files").add(com.google.gson.JsonParser.parseString("{\"path\":\"/files/g1.png\",\"data\":\""
                + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}"));
        api.table("douyin_infos").get(0).getAsJsonObject().addProperty("douyinPic", System.getProperty(HttpConfig.API_HOST_SETTING) + "/files/g1.png");
    }

    /** The view below the root that shows the text (or content description), or null. */
    private static android.view.View shownWith(android.view.View root, String text, int flags) {
        // findViewsWithText matches text or content description depending on the flags; the first
        // match is returned.
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, flags);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void send(LivingActivity activity, String text) {
        duia.living.sdk.chat.widget.DuiaChatInputView input = activity.findViewById(R.id.lv_chat_input);
        // Types into the chat input's edit text and taps the send button, as a viewer would.
        input.getBmc_layout().getmEv_input_chat().setText(text);
        activity.findViewById(R.id.iv_right_upsend).performClick();
    }

    private static boolean containsText(DuiaChatMessageView chat, String text) {
        // Checks each message's text for an exact match, not a substring.
        for (DuiaChatMessage m : chat.getViewManager().mAdapter.getMessages()) {
            if (text.equals(m.getStrText())) return true;
        }
        return false;
    }
}
