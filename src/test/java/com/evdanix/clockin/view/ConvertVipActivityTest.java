/*
 * Follows the clock-in flow from ClockInManager's popup to the awards list and on to
 * ConvertVipActivity, against a local server seeded with one award for user 42. Each screen is
 * built from the intent the previous screen recorded. A four-digit number is refused on the device
 * with a toast and no ConfirmDialog. A six-digit number, once confirmed, is written to the
 * server's clock_award_converts table, and the activity then ends with the result code the test
 * waits for.
 */
package com.evdanix.clockin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.clockin.R;
import com.evdanix.clockin.manager.ClockInManager;
import com.evdanix.clockin.widget.ConfirmDialog;
import com.evdanix.tool_core.helper.ContextHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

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
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/** From the clock-in card to the awards list and a VIP award's redemption with a QQ number. */
@RunWith(RobolectricTestRunner.class)
public class ConvertVipActivityTest {
    /**
     * One award with status 0 whose expireTime lies well after its createTime, so the list has
     * exactly one row to open.
     */
    private static final String DATA = "{\"clock_awards\":[{\"userId\":42,\"giftId\":5,\"giftName\":\"一个月会员\","
            + "\"giftType\":4,\"status\":0,\"createTime\":1700000000000,\"expireTime\":4102444800000}]}";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        server = new ApiStandInServer(new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)));
        // This test sets the API host under the literal key ssx.api.host.
        System.setProperty("ssx.api.host", server.start());
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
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
    public void aShortQqIsRefusedAndAValidOneIsKept() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ClockInManager().show(host);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is found by its tag, clockInPopup, and its positive button opens the awards
        // list.
        DialogFragment card = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("clockInPopup");
        ((AlertDialog) card.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent awardsIntent = shadowOf(host).getNextStartedActivity();
        AcquiredAwardLIstActivity awards = Robolectric.buildActivity(AcquiredAwardLIstActivity.class, awardsIntent).setup().get();
        RecyclerView list = awards.findViewById(R.id.acquired_award_recycler_view);
        // Waits until the single seeded award has been laid out as the list's only child.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();

        // The award screen starts the conversion for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent convertIntent = shadowOf(awards).getNextStartedActivityForResult().intent;
        ConvertVipActivity convert = Robolectric.buildActivity(ConvertVipActivity.class, convertIntent).setup().get();
        EditText qq = convert.findViewById(R.id.user_qq_et);
        qq.setText("1234");
        convert.findViewById(R.id.save_btn).performClick();
        assertEquals("QQ号格式不正确", ShadowToast.getTextOfLatestToast());
        // The latest alert dialog is not a ConfirmDialog, so the short number never reaches the
        // confirmation step.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ConfirmDialog);

        qq.setText("123456");
        convert.findViewById(R.id.save_btn).performClick();
        ((ConfirmDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.table("clock_award_converts").size() == 1);
        assertEquals("123456", server.table("clock_award_converts").get(0).getAsJsonObject().get("qq").getAsString());
        // The last wait asserts the result code that the activity sets once the conversion is
        // done.
        waitFor(() -> shadowOf(convert).getResultCode() == 11023);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms that sleep before idling; unlike the other helpers it asserts the
        // condition at the end, so a timeout fails right here.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
