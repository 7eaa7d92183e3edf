/*
 * Starts ForumHomeActivity against an ApiStandInServer loaded with forum labels and topics for
 * groups 7 and 8, with the main bean set to sku 3 and group 7. Only group 7's data may show. Its
 * thirteen type-1 topics (ids 71 and 101 to 112) fill the recommend list 10 at a time, while its
 * two type-2 topics belong to the second tab. Each test waits with await, which moves the looper's
 * clock and lays out the views, so the lists bind rows and the refresh animations run. The tests
 * cover paging, a label click, a reload after the login event, and sending a topic as the saved
 * user.
 */
package com.evdanix.duiba.luntan.forumhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The forum of the sku's group (ForumHomeActivity, as the home opens it): its tabs list the group's topics a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeActivityTest {
    private ApiStandInServer server;
    private ForumHomeActivity activity;

    @Before
    public void setUp() throws Exception {
        // Topic 71 is group 7's only pinned one (top 1), so the pinned list shows one row until a
        // test adds another.
        StringBuilder topics = new StringBuilder("{\"id\":71,\"groupId\":7,\"top\":1,\"typeId\":1,\"title\":\"法条大全\"}");
        for (int i = 1; i <= 12; i++) {
            topics.append(",{\"id\":").append(100 + i).append(",\"groupId\":7,\"top\":0,\"typeId\":1,\"title\":\"T").append(i).append("\"}");
        }
        topics.append(",{\"id\":201,\"groupId\":7,\"top\":0,\"typeId\":2,\"title\":\"晒正一\"}")
                .append(",{\"id\":202,\"groupId\":7,\"top\":0,\"typeId\":2,\"title\":\"晒正二\"}")
                .append(",{\"id\":81,\"groupId\":8,\"top\":1,\"typeId\":1,\"title\":\"别组置顶\"}");
        String data = "{\"forum_labels\":[{\"groupId\":7,\"type\":2,\"value\":\"law\",\"showLabel\":\"法条\"},"
                + "{\"groupId\":8,\"type\":2,\"value\":\"other\",\"showLabel\":\"别组\"}],\"forum_topics\":[" + topics + "]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        // Every API call the app builds goes to this server's address until tearDown clears the
        // property.
        System.setProperty("ssx.api.host", server.start());
        // as the app's start does: the forum's context and Fresco for its pictures
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        // Fresco may be initialized once per process, so later tests skip it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // groupId 7 in the main bean selects which group's forum the activity loads.
        MainBeanCache.getInstance().setMainBean(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"sku\":3,\"groupId\":7}", BigMainBean.class));
        activity = Robolectric.buildActivity(ForumHomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    /**
     * Up to 500 rounds of 10 ms; it never asserts, so callers assert after it returns. Measuring
     * and laying out a 1000×4000 root each round makes the RecyclerViews create child views;
     * getChildAt in the tests depends on this.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        View root = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // the clock moves too: the refresh layout's pull animations run on it
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1000, 4000);
        }
    }

    private static int count(RecyclerView list) {
        // A list without an adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A pull up at the bottom of the tab, as the finger makes it. */
    private static void pullUp(SmartRefreshLayout layout) {
        // A touch down at y 500 and a move to y 100 ten milliseconds later is an upward drag of
        // 400 px. The layout only gets onInterceptTouchEvent, and in the test this drag is enough
        // to start loading the next page.
        long t = SystemClock.uptimeMillis();
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
    }

    @Test
    public void theRecommendTabShowsTheGroupsLabelsPinnedTopicsAndPagesOfTopics() throws Exception {
        RecyclerView labels = activity.findViewById(R.id.sq_item_fragment_forum_main_page_label_list_rv);
        RecyclerView top3 = activity.findViewById(R.id.sq_item_fragment_forum_main_page_top3_list_rv);
        RecyclerView main = activity.findViewById(R.id.sq_item_fragment_forum_main_page_list_rv);
        // The child-count check makes sure a label row view exists before getChildAt(0) is read.
        await(() -> count(labels) == 1 && count(top3) == 1 && count(main) == 10 && labels.getChildCount() == 1);
        assertEquals("#法条", ((TextView) labels.getChildAt(0).findViewById(R.id.lt_tv_forum_label)).getText().toString());
        assertEquals("法条大全", ((TextView) top3.getChildAt(0).findViewById(R.id.lt_tv_forum_topic_title)).getText().toString());
        assertEquals(10, count(main));

        SmartRefreshLayout refresh = activity.findViewById(R.id.sq_item_fragment_forum_home_page_refresh_layout);
        pullUp(refresh);
        // The second page adds the remaining 3 type-1 topics: 10 + 3 = 13.
        await(() -> count(main) == 13);
        assertEquals(13, count(main));

        // Two seconds of clock let the load-more animation settle before the label is clicked. The
        // click must open the search screen with the label's value "law".
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        labels.getChildAt(0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiltrateSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("law", search.getStringExtra(FiltrateSearchResultActivity.EXTRA_LABEL_VALUE));
    }

    @Test
    public void theShowOffTabListsOnlyItsOwnTopics() throws Exception {
        ViewPager pager = activity.findViewById(R.id.lt_forum_home_fragment_vp);
        // Two tabs; the second tab's list exists only after its page is created, hence the null
        // check in the wait.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        await(() -> activity.findViewById(R.id.item_fragment_forum_shai_zheng_list_rv) != null
                && count(activity.findViewById(R.id.item_fragment_forum_shai_zheng_list_rv)) == 2);
        RecyclerView list = activity.findViewById(R.id.item_fragment_forum_shai_zheng_list_rv);
        assertEquals(2, count(list));
    }

    @Test
    public void theLoginModulesLoginSuccessReloadsTheRecommendTab() throws Exception {
        RecyclerView top3 = activity.findViewById(R.id.sq_item_fragment_forum_main_page_top3_list_rv);
        RecyclerView main = activity.findViewById(R.id.sq_item_fragment_forum_main_page_list_rv);
        // the first load has finished (a refresh layout still refreshing takes no new refresh)
        await(() -> count(top3) == 1 && count(main) == 10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A second pinned topic for group 7 is added after the first load, so only a reload can
        // make the pinned list show 2.
        server.table("forum_topics").add(JsonParser.parseString("{\"id\":72,\"groupId\":7,\"top\":1,\"typeId\":1,\"title\":\"新置顶\"}"));
        // what the login module posts once a login is done
        EventBus.getDefault().post(new LoginInSuccessMsg());
        await(() -> count(top3) == 2);
        assertEquals(2, count(top3));
    }

    @Test
    public void aTopicSentAfterALoginIsTheLoggedInUsers() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        // User 42 is saved as logged in; finally logs out, so other tests start without a user.
        user.setId(42);
        LoginManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        try {
            activity.findViewById(R.id.lt_forum_home_fragment_send_topic_sdv).performClick();
            // The send screen is built from the intent that the send button started.
            SendTopicActivity send = Robolectric.buildActivity(SendTopicActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            ((EditText) send.findViewById(R.id.lt_et_send_topic_title)).setText("新题");
            send.findViewById(R.id.lt_tv_send_topic).performClick();
            await(send::isFinishing);
            // The sent topic is the last row of forum_topics, and its userId must be the saved
            // user's id.
            JsonObject sent = server.table("forum_topics").get(server.table("forum_topics").size() - 1).getAsJsonObject();
            assertEquals("新题", sent.get("title").getAsString());
            assertEquals("42", sent.get("userId").getAsString());
        } finally {
            LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }
}
