/*
 * Hosts the class-list fragment named by AiClassFrameHelper.getClassListFragment in a bare
 * FragmentActivity, backed by the API server whose classes and class_tops tables setUp fills. The
 * fragment holds one ClassListDataNewFragment per tab, and page finds a tab by its
 * intent_int_index argument. titles lays a tab's RecyclerView out at a fixed size and reads each
 * row's course name. Server answers arrive asynchronously, so waitFor idles the main looper and
 * retries until the expected titles appear.
 */
package com.evdanix.ai_class.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.ssx.lib_common.utils.AppInitManager;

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
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/**
 * "My classes", the class-list fragment the facade names: the server's classes by kind, and a
 * pin that moves a class to the top and stays on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassListNewFragmentTest {

    private ApiStandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The three classes of user 42 differ in courseType and classCourseType, which decide
        // their tabs: tab 1 shows System A, tab 2 Special B and tab 3 Add-on C. The class of user
        // 7 must never show.
        String data = "{\"classes\":["
                + "{\"userId\":42,\"classId\":1,\"classStudentId\":11,\"classTypeTitle\":\"System A\",\"courseType\":0,\"classCourseType\":8,\"type\":1},"
                + "{\"userId\":42,\"classId\":2,\"classStudentId\":12,\"classTypeTitle\":\"Special B\",\"courseType\":1,\"classCourseType\":8,\"type\":1},"
                + "{\"userId\":42,\"classId\":3,\"classStudentId\":13,\"classTypeTitle\":\"Add-on C\",\"courseType\":0,\"classCourseType\":12,\"type\":1},"
                + "{\"userId\":7,\"classId\":4,\"classStudentId\":14,\"classTypeTitle\":\"Other user's\",\"courseType\":0,\"type\":1}],"
                + "\"class_tops\":[]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        context = RuntimeEnvironment.getApplication();
        // what the application runs for the AI class once the user agreed to the privacy terms
        AppInitManager.getInstance().initAiClass(context);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        LoginManager.getInstance().saveUser(context, user);
        // Clears class lists and pin ids the singleton may still hold from an earlier test, so the
        // fragment shows only what the server returns.
        AiClassFrameHelper.getInstance().setClassLists(null);
        AiClassFrameHelper.getInstance().setClassTopIds(null);
    }

    @After
    public void tearDown() {
        // Undoes the login and the host property, because both outlive the test.
        LoginManager.getInstance().logout(context);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void tabsShowTheServersClassesByKindAndAPinMovesAClassToTheTop() throws Exception {
        // Pins classStudentId 12 (Special B) before the fragment opens, so tab 0 starts with
        // Special B.
        server.table("class_tops").add(com.google.gson.JsonParser.parseString("{\"userId\":42,\"classStudentId\":12}"));
        Fragment host = (Fragment) Class.forName(AiClassFrameHelper.getClassListFragment()).newInstance();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();

        // the classes and the pinned ids come in answers of their own: the pin below waits for both (an answer of
        // the pinned ids that came after the pin's would put back the ids from before it)
        waitFor(() -> titles(page(host, 0)).equals(List.of("Special B", "System A", "Add-on C")));
        // Tab 0 lists every class, pinned ones first and the rest in server order; tabs 1 to 3
        // each hold one kind.
        assertEquals(List.of("Special B", "System A", "Add-on C"), titles(page(host, 0)));
        assertEquals(List.of("System A"), titles(page(host, 1)));
        assertEquals(List.of("Special B"), titles(page(host, 2)));
        assertEquals(List.of("Add-on C"), titles(page(host, 3)));

        // long press on "Add-on C", then the popup's pin button
        RecyclerView all = page(host, 0).getView().findViewById(R.id.rlv_class_list_data);
        // Position 2 of tab 0 is Add-on C, classStudentId 13.
        all.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_bt).performClick();

        waitFor(() -> titles(page(host, 0)).get(0).equals("Add-on C"));
        // Add-on C now comes ahead of the earlier pin, and the other two keep their order.
        assertEquals(List.of("Add-on C", "Special B", "System A"), titles(page(host, 0)));
        // the list asks nothing of an AI home this app doesn't register (its facade would toast)
        assertTrue(!ShadowToast.showedToast("请初始化！"));
        View topIcon = all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_top);
        assertEquals(View.VISIBLE, topIcon.getVisibility());
        // Reads the pin list straight from the server to show the pin was stored there: the new
        // pin 13 first, then 12.
        String kept = new String(new java.net.URL(System.getProperty(HttpConfig.API_HOST_SETTING) + "/classes/userClassTopList?userId=42")
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(kept, kept.contains("\"classStudentIdList\":[13,12]"));
    }

    @Test
    public void anInstalmentClassPastItsPaymentDateGoesToThePayment() throws Exception {
        // Appended after the three classes from setUp, so it shows fourth, at adapter position 3.
        // Its type and pay-terms fields give it the payment button checked below.
        server.table("classes").add(com.google.gson.JsonParser.parseString("{\"userId\":42,\"classId\":5,\"classStudentId\":15,"
                + "\"classTypeTitle\":\"Instalment D\",\"type\":4,\"payTermsStatus\":1,\"needPayNextTerms\":true,\"payTermsDate\":1,\"orderId\":9001}"));
        Fragment host = (Fragment) Class.forName(AiClassFrameHelper.getClassListFragment()).newInstance();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        waitFor(() -> titles(page(host, 0)).size() == 4);

        TextView pay = page(host, 0).getView().<RecyclerView>findViewById(R.id.rlv_class_list_data)
                .findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_item_bt_1);
        assertEquals("去补款", pay.getText().toString());
        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the simple class name is compared, so the check does not depend on the activity's
        // package.
        assertEquals("PayWebActivity", opened.getComponent().getClassName().replaceAll(".*\\.", ""));
        assertEquals("7", opened.getStringExtra("urlType"));
    }

    @Test
    public void anExpiredClassIsDeletedOnTheServerFromItsDialog() throws Exception {
        // Shows fourth. Tapping its row opens a TwoBtContentDialog as a child fragment of the
        // host, and confirming that dialog deletes the class on the server.
        server.table("classes").add(com.google.gson.JsonParser.parseString("{\"userId\":42,\"classId\":6,\"classStudentId\":16,"
                + "\"classTypeTitle\":\"Expired E\",\"courseType\":1,\"classCourseType\":12,\"type\":6}"));
        Fragment host = open();
        waitFor(() -> titles(page(host, 0)).size() == 4);
        page(host, 0).getView().<RecyclerView>findViewById(R.id.rlv_class_list_data).findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TwoBtContentDialog).findFirst().get();
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();

        waitFor(() -> titles(page(host, 0)).size() == 3);
        // With no pins, the three remaining classes show in server order.
        assertEquals(List.of("System A", "Special B", "Add-on C"), titles(page(host, 0)));
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertTrue(server.table("classes").toString(), !server.table("classes").toString().contains("Expired E"));
    }

    @Test
    public void aMockExamOnAirOpensTheLiveRoomOfItsMockRoom() throws Exception {
        // todayCourseId 501 matches mockId 501 in mock_rooms, so the room id R5 must end up in the
        // live room's parameters.
        server.table("classes").add(com.google.gson.JsonParser.parseString("{\"userId\":42,\"classId\":7,\"classStudentId\":17,"
                + "\"classTypeTitle\":\"Mock F\",\"skuId\":1,\"type\":1,\"hasTodayCourse\":true,\"todayCourseStatus\":2,"
                + "\"nextLiveType\":2,\"todayCourseId\":501,\"todayCourseName\":\"Mock live\"}"));
        server.table("mock_rooms").add(com.google.gson.JsonParser.parseString("{\"mockId\":501,\"type\":1,\"ccRoomId\":\"R5\"}"));
        com.evdanix.tool_core.helper.ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        Fragment host = open();
        waitFor(() -> titles(page(host, 0)).size() == 4);
        TextView onAir = page(host, 0).getView().<RecyclerView>findViewById(R.id.rlv_class_list_data)
                .findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_item_bt_2);
        assertEquals("正在直播", onAir.getText().toString());
        onAir.performClick();
        // The live room opens only after an answer arrives. Peeking waits for it without taking
        // the intent that the next line reads.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.content.Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("LivingActivity", room.getComponent().getClassName().replaceAll(".*\\.", ""));
        assertTrue(room.getStringExtra(com.evdanix.living_export.APPLivingVodHelper.EXTRA_PARAMS).contains("\"liveId\":\"R5\""));
    }

    /**
     * Repeats the inline steps of the first two tests: it creates the named fragment and commits
     * it at once into a new activity's content view.
     */
    private static Fragment open() throws Exception {
        Fragment host = (Fragment) Class.forName(AiClassFrameHelper.getClassListFragment()).newInstance();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        return host;
    }

    /**
     * Throws when no tab with that index exists yet.
     */
    private static ClassListDataNewFragment page(Fragment host, int index) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof ClassListDataNewFragment && f.getArguments().getInt("intent_int_index") == index) {
                return (ClassListDataNewFragment) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static List<String> titles(ClassListDataNewFragment page) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = page.getView().findViewById(R.id.rlv_class_list_data);
        if (list.getAdapter() != null) {
            // Laying the list out at 1080 by 4000 binds a view holder for every row that fits, so
            // findViewHolderForAdapterPosition returns a holder for each of the few rows here.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item_course_name)).getText().toString());
            }
        }
        return titles;
    }

    /**
     * Up to 100 rounds, each idling the looper, checking and then sleeping 50 ms, which is about 5
     * s. RuntimeExceptions thrown while the views are still missing count as "not yet". On timeout
     * it returns silently, so the next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // the pages are not there yet
            }
            Thread.sleep(50);
        }
    }
}
