/*
 * Drives the wrong-question list end to end. setUp builds an ApiStandInServer from DATA, points
 * the app at it through the ssx.api.host property, and saves user 42 on sku 3, so
 * MyQuestionBankActivity lists the rows of DATA's qbank_errors table. The test taps the first row
 * and checks the intent for the answer page. It then taps the second row, confirms the dialog, and
 * waits until both the server table and the list are down to one row. tearDown clears the property
 * and stops the server, so the next test starts clean.
 */
package com.evdanix.ssx.app_ssx.ui.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.common.AppChannelUtil;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.tool_core.helper.ContextHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/** The wrong-question book of my question bank: a question opens its answer page, a withdrawn one is removed. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionBankActivityTest {
    /**
     * Both error rows use userId 42 and sku 3, the same user and sku that setUp saves, and the
     * test expects both of them to be listed.
     */
    private static final String DATA = "{\"qbank_subjects\":[{\"sku\":3,\"subject\":0,\"modules\":[{\"moduleId\":15,\"isVipModule\":true}]}],"
            + "\"qbank_errors\":[{\"userId\":42,\"sku\":3,\"subject\":0,\"a\":1,\"b\":\"资料分析第1题\",\"c\":2,\"e\":100,\"f\":0,\"g\":11},"
            + "{\"userId\":42,\"sku\":3,\"subject\":0,\"a\":2,\"b\":\"言语理解第3题\",\"c\":3,\"e\":101,\"f\":-1,\"g\":12}]}";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        // start() returns the host that the app reads from this property, so the property has to
        // be set before the activity is built.
        System.setProperty("ssx.api.host", server.start());
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        AppChannelUtil.setSku(RuntimeEnvironment.getApplication(), 3);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        LoginManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void tearDown() {
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void aQuestionOpensItsAnswerAndAWithdrawnOneIsRemoved() throws Exception {
        MyQuestionBankActivity activity = Robolectric.buildActivity(MyQuestionBankActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.qbank_rc_error_list);
        // The rows appear only after the reply is handled on the main looper, so the test polls
        // instead of asserting at once.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("1", answer.getStringExtra("QBANK_PRIMARY_KEY"));
        assertEquals(6, answer.getIntExtra("QBANK_PAPER_SOURCE", 0));

        list.getChildAt(1).performClick();
        // Tapping the second row opens a confirmation dialog, and only its positive button starts
        // the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both conditions are awaited together: the row must be gone from the server's table and
        // the adapter must have dropped its view.
        waitFor(() -> server.table("qbank_errors").size() == 1 && list.getChildCount() == 1);
        // The row left over is the first one, whose "b" text holds the checked fragment.
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().contains("资料分析"));
    }

    /**
     * Polls at most 500 times, sleeping 10 ms and running queued main-looper tasks each pass
     * (about 5 s in all). The final assert fails the test if the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
