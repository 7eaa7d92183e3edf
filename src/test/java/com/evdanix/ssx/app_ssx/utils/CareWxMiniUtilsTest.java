/*
 * Checks CareWxMiniUtils.jumpCareWxMini against the acq_links rows served by the server. The sku
 * is set on the activity before each call. settle then runs the main looper for about a second so
 * the lookup's reply is handled. For sku 3 a link exists, so the util goes on to open WeChat,
 * which isn't installed in the test environment, and the toast asks the user to install it. For
 * sku 4 the requested scene and position match no row, so no toast is shown.
 */
package com.evdanix.ssx.app_ssx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evdanix.common.AppChannelUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.ApiStandInServer;

/** The planner's WeChat account: looked up for the sku's page, then handed to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class CareWxMiniUtilsTest {
    private ApiStandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Sku 3 has a my_index link with an empty position. Sku 4 has only a home_page/top link,
        // so asking sku 4 for my_index with top matches nothing.
        String data = "{\"acq_links\":[{\"skuId\":3,\"scene\":\"my_index\",\"position\":\"\",\"link\":\"gh_a\"},"
                + "{\"skuId\":4,\"scene\":\"home_page\",\"position\":\"top\",\"link\":\"gh_b\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    /**
     * Unlike a condition poll, this always runs 100 passes of a 10 ms sleep plus a looper idle
     * (about 1 s). The second test asserts that nothing happens, so it has no condition to wait
     * for.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSkuWithALinkOpensWeChatOrSaysItIsMissing() throws Exception {
        AppChannelUtil.setSku(activity, 3);
        CareWxMiniUtils.jumpCareWxMini(activity, 1);
        settle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageWithoutALinkOpensNothing() throws Exception {
        AppChannelUtil.setSku(activity, 4);
        CareWxMiniUtils.jumpCareWxMini(activity, 1, "my_index", "top");
        settle();
        // The latest toast is null because no toast was shown during this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
