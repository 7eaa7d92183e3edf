package com.evdanix.ssx.app_ssx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.navigation.PosterJumper;
import com.evdanix.posters.ui.PosterHtmlActivity;
import com.evdanix.posters.ui.PosterWebActivity;
import com.evdanix.ssx.app_ssx.SSXApplication;
import com.evdanix.ssx.app_ssx.manager.StartupTaskManager;
import com.evdanix.ssx.app_ssx.ui.home.HomeTabTest;
import com.evdanix.ssx.app_ssx.ui.web.WebMessageShowActivity;
import com.evdanix.ssx.lib_common.ssx.event.GoStudyEvent;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.NotificationMessage;
import pay.webview.PayWebActivity;
import standin.server.ApiStandInServer;

/** The app's receivers, registered as the program registers them, each turning an action into its result. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Filled by onGoStudy while this test instance is registered on the default EventBus.
     */
    private final List<GoStudyEvent> studies = new ArrayList<>();

    /**
     * EventBus delivers every posted GoStudyEvent here while this instance is registered.
     */
    @Subscribe
    public void onGoStudy(GoStudyEvent event) {
        studies.add(event);
    }

    @Test
    public void theCourseModulesGoStudyBroadcastAsksForTheCourseTab() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        // The receivers are registered on this test's application, the same way the program
        // registers them at startup.
        StartupTaskManager.registerReceivers(app);
        // The instance registers before the broadcast is sent, so it can collect the events that
        // the receivers post.
        EventBus.getDefault().register(this);
        try {
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("COURSE_GO_STUDY_ACTION"));
            // LocalBroadcastManager delivers through the main looper, so idling it runs the
            // receivers.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally keeps this instance from collecting events posted by later
            // tests.
            EventBus.getDefault().unregister(this);
        }
        // (LocalBroadcastManager is one per process: receivers that earlier tests' applications registered hear it too)
        assertFalse(studies.isEmpty());
        for (GoStudyEvent study : studies) {
            // Every collected event, including any posted by receivers from earlier tests, must
            // ask for tab index 1.
            assertEquals(1, study.getTabIndex());
        }
    }

    @Test
    public void theVideoModulesGoodsMenuOpensTheSkusGoodsList() {
        Application app = RuntimeEnvironment.getApplication();
        // The sku stored here is the one the goods list is expected to carry.
        CommonUtils2.setSkuId(app, 6);
        // The receiver is called directly; menu value 1 is expected to start the pay page with the
        // stored sku id, 6.
        new VideoReceiver().onReceive(app, new Intent().putExtra("broadcastMeun", 1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6, started.getIntExtra("skuId", 0));
    }

    @Test
    @Config(application = SSXApplication.class)
    public void theVideoModulesBannerMenuOpensTheMessagePageOnItsAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeTabTest.routeInThisTestsApplication();
        // Menu value 7 carries a banner address in adbannerUrl.
        new VideoReceiver().onReceive(app, new Intent().putExtra("broadcastMeun", 7).putExtra("adbannerUrl", "http://127.0.0.1/banner"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebMessageShowActivity.class.getName(), started.getComponent().getClassName());
        WebMessageShowActivity page = Robolectric.buildActivity(WebMessageShowActivity.class, started).setup().get();
        // The page's content root has its WebView as the second child, and the WebView must have
        // loaded the banner address.
        ViewGroup shown = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/banner", shadowOf((WebView) shown.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void aPosterClickTheModuleBroadcastsOpensThePostersGoods() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        // the posters module's broadcast, handed to the receiver the startup tasks register (with this test's context:
        // the process's one LocalBroadcastManager would hand it the first test application's)
        final List<Intent> sent = new ArrayList<>();
        // A listener registered on this test's context catches the broadcast that the posters
        // module sends, so it can be handed to SSXPosterReceiver directly.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("POSTER_CLICK_ACTION"));
        // jumpParam is itself a JSON string whose param is 55, and jump type 5 is expected to open
        // the pay page with comId 55.
        PosterJumper.INSTANCE.handleClick(app, new Gson().fromJson(
                "{\"id\":42,\"jumpType\":5,\"jumpParam\":\"{\\\"param\\\":\\\"55\\\"}\"}", PosterBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The captured broadcast goes straight to a new receiver, which uses this test's context.
        new SSXPosterReceiver().onReceive(app, sent.get(0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("55", started.getStringExtra("comId"));
        // a topic poster (jump 13) opens its topic from the receiver's context
        PosterJumper.INSTANCE.handleClick(app, new Gson().fromJson(
                "{\"id\":43,\"jumpType\":13,\"jumpParam\":\"{\\\"param\\\":\\\"66\\\"}\"}", PosterBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        new SSXPosterReceiver().onReceive(app, sent.get(1));
        // The topic id 66 arrives as a long extra.
        assertEquals(66L, shadowOf(app).getNextStartedActivity().getLongExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 0));
    }

    @Test
    public void anOpenedAdPushOpensItsH5Notice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        // Two notices of this app's type: ad 12 is notice 3 of type 2, and ad 13 is notice 4 of
        // type 1 with jump type 19 and an HTML param.
        ApiStandInServer server = new ApiStandInServer(new ByteArrayInputStream(("{\"poster_notices\":[{\"appType\":"
                + AppTypeHelper2.getAppType() + ",\"terminalType\":\"0\",\"id\":3,\"appAdManageId\":12,\"type\":2},{\"appType\":"
                + AppTypeHelper2.getAppType() + ",\"terminalType\":\"0\",\"id\":4,\"appAdManageId\":13,\"type\":1,\"jumpType\":19,"
                + "\"topTitle\":\"Notice\",\"jumpParam\":\"{\\\"param\\\":\\\"<p>hi</p>\\\"}\"}]}").getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        try {
            NotificationMessage message = new NotificationMessage();
            // The push extras pick the poster notice by appAdManageId, here 12.
            message.notificationExtras = "{\"ad\":{\"appAdManageId\":12}}";
            new SSXMessageReceiver().onNotifyMessageOpened(app, message);
            // the main screen first, then the notice's web page
            List<String> started = new ArrayList<>();
            // The ad-12 notice is expected to start the main screen first and then the poster web
            // page.
            assertTrue(awaitStarted(app, started, PosterWebActivity.class));
            // a notice whose poster jumps 19 opens the in-app HTML page from the receiver's context
            message.notificationExtras = "{\"ad\":{\"appAdManageId\":13}}";
            new SSXMessageReceiver().onNotifyMessageOpened(app, message);
            assertTrue(awaitStarted(app, started, PosterHtmlActivity.class));
        } finally {
            System.clearProperty("ssx.api.host");
            server.stop();
        }
    }

    /** Whether the page is among those started (collected into started) within four seconds. */
    private static boolean awaitStarted(Application app, List<String> started, Class<?> page) throws InterruptedException {
        // Polls up to 200 times, 20 ms apart, idling the looper and draining every started Intent
        // into started, until the page appears.
        for (int i = 0; i < 200 && !started.contains(page.getName()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
        }
        return started.contains(page.getName());
    }

    @Test
    public void anOpenedPushWithoutExtrasOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        // A message with no extras must start nothing.
        new SSXMessageReceiver().onNotifyMessageOpened(app, new NotificationMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anOpenedGoodsPushOpensTheGoods() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        NotificationMessage message = new NotificationMessage();
        // Type 3 extras with content 77 are expected to open the goods pay page with comId 77.
        message.notificationExtras = "{\"id\":8,\"type\":\"3\",\"content\":\"77\",\"sku\":1,\"title\":\"Sale\"}";
        new SSXMessageReceiver().onNotifyMessageOpened(app, message);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("77", started.getStringExtra("comId"));
    }
}
