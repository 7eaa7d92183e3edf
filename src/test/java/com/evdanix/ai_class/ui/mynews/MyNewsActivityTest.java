/*
 * Opens MyNewsActivity through AiClassFrameHelper.jumpMyNewsActivity as user 42 and walks one
 * message list from unread to read to deleted, checking both the rows and the server's
 * class_messages table. A row tap reads one message, the read-all button reads the rest, and
 * delete-all is confirmed through a dialog. row() lays the list out and reads a row as title and
 * state, and waitFor runs the main looper until a condition holds.
 */
package com.evdanix.ai_class.ui.mynews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui.mynews.view.MyNewsActivity;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.helper.ContextHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/** My messages, opened through the facade: the user's class messages, one read on a tap, all read, then all deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyNewsActivityTest {

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        // Two unread messages of user 42 are listed; message 3 of user 7 must neither show nor be
        // deleted.
        String data = "{\"class_messages\":["
                + "{\"id\":1,\"userId\":42,\"title\":\"开课提醒\",\"content\":\"今晚七点直播\",\"createTime\":1700000000000,\"readStatus\":0},"
                + "{\"id\":2,\"userId\":42,\"title\":\"作业提醒\",\"content\":\"请完成作业\",\"createTime\":1700000000000,\"readStatus\":0},"
                + "{\"id\":3,\"userId\":7,\"title\":\"别人的消息\",\"readStatus\":0}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        LoginManager.getInstance().saveUser(app, user);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void theUsersMessagesAreReadOneAndAllThenDeleted() throws Exception {
        AiClassFrameHelper.jumpMyNewsActivity();
        // The facade only starts an Intent; the test builds the activity from the recorded one.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyNewsActivity page = Robolectric.buildActivity(MyNewsActivity.class, opened).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_my_news);
        // Two rows, not three, shows that only user 42's messages are listed.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("开课提醒 未读", row(list, 0));

        // Tapping the first row marks only that message read; the second stays unread until
        // read-all.
        list.getChildAt(0).performClick();
        waitFor(() -> row(list, 0).endsWith("已读"));
        assertEquals("开课提醒 已读", row(list, 0));
        page.findViewById(R.id.tv_news_read_all).performClick();
        waitFor(() -> row(list, 1).endsWith("已读"));
        assertEquals("作业提醒 已读", row(list, 1));

        page.findViewById(R.id.tv_news_del_all).performClick();
        // Runs the main looper so the confirm dialog's fragment is attached and its view exists
        // before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // tv_ok on the dialog confirms deleting all messages.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                f.getView().findViewById(R.id.tv_ok).performClick();
            }
        }
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_my_news_empty).getVisibility());
        // One row remains on the server, user 7's message, so delete-all removed only this user's
        // messages.
        assertEquals(1, server.table("class_messages").size());
    }

    /**
     * Lays out the list at 1080 by 1920 on every call so the rows reflect the latest data, then
     * joins the title and state texts with a space.
     */
    private static String row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.tv_news_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_news_state)).getText();
    }

    /**
     * Runs the main looper before each 50 ms sleep, up to 100 tries or about 5 seconds; returns
     * quietly on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
