package com.evdanix.duiba.luntan.forumhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** The forum of the sku's group: its labels and pinned topics come from the server and open their topics. */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeActivityTest {
    private static final String DATA = "{\"forum_labels\":["
            + "{\"groupId\":7,\"type\":2,\"value\":\"law\",\"showLabel\":\"法条\"},"
            + "{\"groupId\":8,\"type\":2,\"value\":\"other\",\"showLabel\":\"别组\"}],"
            + "\"forum_topics\":["
            + "{\"id\":71,\"groupId\":7,\"top\":1,\"typeId\":1,\"labelType\":2,\"labelValue\":\"law\",\"title\":\"法条大全\",\"topicCoverUrl\":\"\",\"createTime\":0},"
            + "{\"id\":72,\"groupId\":7,\"top\":0,\"typeId\":1,\"labelType\":2,\"labelValue\":\"law\",\"title\":\"口诀\",\"topicCoverUrl\":\"\",\"createTime\":0},"
            + "{\"id\":81,\"groupId\":8,\"top\":1,\"typeId\":1,\"labelType\":2,\"labelValue\":\"other\",\"title\":\"别组置顶\",\"topicCoverUrl\":\"\",\"createTime\":0}]}";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        MainBeanCache.getInstance().setMainBean(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"sku\":3,\"groupId\":7}", BigMainBean.class));
    }

    @After
    public void tearDown() {
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    private static void waitFor(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
    }

    @Test
    public void theGroupsLabelOpensTheTopicsThatCarryIt() throws Exception {
        ForumHomeActivity activity = Robolectric.buildActivity(ForumHomeActivity.class).setup().get();
        RecyclerView labels = activity.findViewById(R.id.lt_rv_forum_home_labels);
        RecyclerView tops = activity.findViewById(R.id.lt_rv_forum_home_tops);
        waitFor(labels);
        waitFor(tops);
        assertEquals(1, labels.getAdapter().getItemCount());
        assertEquals("#法条", ((TextView) labels.getChildAt(0).findViewById(R.id.tv_bbs_category)).getText().toString());
        assertEquals(1, tops.getAdapter().getItemCount());
        assertEquals("法条大全", ((TextView) tops.getChildAt(0).findViewById(R.id.ssx_home_tv_bbs_title)).getText().toString());

        // the cards drop clicks within a second of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        labels.getChildAt(0).findViewById(R.id.cv_bbs_category_item).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiltrateSearchResultActivity.class.getName(), search.getComponent().getClassName());
        FiltrateSearchResultActivity result = Robolectric.buildActivity(FiltrateSearchResultActivity.class, search).setup().get();
        ListView topics = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 500 && topics.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, topics.getAdapter().getCount());
        assertEquals("口诀", topics.getAdapter().getItem(1));
        topics.performItemClick(null, 1, 1);
        Intent topic = shadowOf(result).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(72L, topic.getLongExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 0));
    }
}
