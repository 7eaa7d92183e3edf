/*
 * Starts WeChat's two wxapi entry activities with intents holding the extras that answers and
 * requests from WeChat carry. It checks that the pay entry shows a toast and finishes on a
 * cancelled payment, and that the other entry starts SplashActivity.
 */
package com.garvador.app.Tiiku.Duia.GWYSSX.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.ssx.app_ssx.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's answers reach the app through its two wxapi entries. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntriesTest {

    @Test
    public void aCancelledPaymentSaysSoAndCloses() {
        // Command type 5 with error code -2 is the payment answer the test names as cancelled; the
        // entry reports it with "取消支付".
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2);
        Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // The toast is posted to the main looper, so the looper is idled before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMessageRequestFromWeChatOpensTheApp() {
        ComponentName launcher = new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Command type 3 is the message request from WeChat; the entry answers it by starting the
        // app's SplashActivity.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_command_type", 3);
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, request).setup().get();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
