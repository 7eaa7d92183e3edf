package com.evdanix.ssx.app_ssx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.ssx.app_ssx.manager.StartupTaskManager;
import com.evdanix.ssx.lib_common.ssx.event.GoStudyEvent;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.tool_core.helper.ContextHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pay.webview.PayWebActivity;

/** The app's receivers, registered as the program registers them, each turning an action into its result. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final List<GoStudyEvent> studies = new ArrayList<>();

    @Subscribe
    public void onGoStudy(GoStudyEvent event) {
        studies.add(event);
    }

    @Test
    public void theCourseModulesGoStudyBroadcastAsksForTheCourseTab() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        StartupTaskManager.getInstance().start();
        EventBus.getDefault().register(this);
        try {
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("COURSE_GO_STUDY_ACTION"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // (LocalBroadcastManager is one per process: receivers that earlier tests' applications registered hear it too)
        assertFalse(studies.isEmpty());
        for (GoStudyEvent study : studies) {
            assertEquals(1, study.getTabIndex());
        }
    }

    @Test
    public void theVideoModulesGoodsMenuOpensTheSkusGoodsList() {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils2.setSkuId(app, 6);
        new VideoReceiver().onReceive(app, new Intent().putExtra("broadcastMeun", 1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6, started.getIntExtra("skuId", 0));
    }
}
