package com.evdanix.ai_class.ui.learningrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.learningrecord.view.LearnRecordActivity;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.helper.ContextHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.ApiStandInServer;

/** The learning records' host: the forum tab lists the user's topics from the server, and a tapped topic opens its page. */
@RunWith(RobolectricTestRunner.class)
public class LearnRecordActivityTest {

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BuildManager.getInstance().setContext(app);
        BuildManager.getInstance().setAppType(app.getResources().getInteger(com.evdanix.ssx.app_ssx.R.integer.build_app_type));
        BuildManager.getInstance().setApiEnv(app.getString(com.evdanix.ssx.app_ssx.R.string.build_api_env));
        ContextHelper.getInstance().init(app);
        String data = "{\"bbs_records\":["
                + "{\"uid\":7,\"id\":81,\"type\":1,\"title\":\"图形推理\",\"viewNum\":3,\"create_time\":1700000000000,\"classStatus\":1,\"delType\":0,\"creator\":\"7\"},"
                + "{\"uid\":8,\"id\":82,\"type\":0,\"title\":\"别人的帖子\",\"viewNum\":1,\"create_time\":1700200000000,\"classStatus\":1}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        user.setToken("token-7");
        LoginManager.getInstance().saveUser(app, user);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void forumTabShowsTheUsersTopicsAndATapOpensTheTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent topic = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getPackageName() + "://paste_detail"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app.getPackageName();
        info.activityInfo.name = "TopicDetail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(topic, info);

        ActivityController<LearnRecordActivity> controller = Robolectric.buildActivity(LearnRecordActivity.class).setup();
        LearnRecordActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_learn_record);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);

        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("intent_int_index", -1) == 3 && f.getView() != null) {
                    list = f.getView().findViewById(R.id.rv_learning_record);
                    if (list != null) {
                        list.measure(0, 0);
                        list.layout(0, 0, 1080, 1920);
                    }
                }
            }
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("图形推理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_middle)).getText().toString());

        list.getChildAt(0).findViewById(R.id.ll_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + "://paste_detail", started.getDataString());
        assertEquals(81L, started.getLongExtra("topicId", 0));
    }
}
