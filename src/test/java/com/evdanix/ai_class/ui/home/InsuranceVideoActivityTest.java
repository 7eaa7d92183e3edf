/*
 * Checks that the insurance page, reached through UrlHostHelper.jumpToInsurance, plays the video
 * address the server returns when the page's script calls its JavaScript bridge, and that it shows
 * a toast and plays nothing when no row matches. Setup seeds two rows for video "55", points the
 * API host setting at the server and builds the activity from the Intent the jump started. Each
 * test calls the bridge registered as "supportJs" and polls the main looper until a result
 * appears. Teardown clears the host setting and then stops the server.
 */
package com.evdanix.ai_class.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.VideoView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.home.data.InsuranceJsBridge;
import com.evdanix.ssx.lib_common.http.HttpConfig;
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
import org.robolectric.shadows.ShadowToast;

import standin.server.ApiStandInServer;

/** The insurance page: its script asks for a video and the page plays the address the server gives. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceVideoActivityTest {

    private ApiStandInServer server;
    private InsuranceVideoActivity page;

    @Before
    public void openThePage() throws Exception {
        String data = "{\"insurance_videos\":["
                + "{\"videoId\":\"55\",\"videoLine\":1,\"videoUrl\":\"http://127.0.0.1/v/55-line1.mp4\"},"
                + "{\"videoId\":\"55\",\"videoLine\":2,\"videoUrl\":\"http://127.0.0.1/v/55-line2.mp4\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        // start() returns the address stored as the API host setting; it is set before the page is
        // built so that the page's requests reach this server.
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        UrlHostHelper.jumpToInsurance(app, "3", "9", "11");
        // Robolectric records a started Intent instead of launching it, so the test reads it back,
        // checks its target and builds the activity from it, keeping the extras the jump put in.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(InsuranceVideoActivity.class.getName(), opened.getComponent().getClassName());
        page = Robolectric.buildActivity(InsuranceVideoActivity.class, opened).setup().get();
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void theScriptsVideoCallPlaysTheAddressTheServerGives() throws Exception {
        // Calls the bridge the way the page's script would; the address arrives asynchronously, so
        // the test waits for the VideoView to get a URI before comparing it.
        script().playInsuranceVideo("55", 2);
        VideoView video = page.findViewById(R.id.vv_insurance);
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://127.0.0.1/v/55-line2.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void aVideoTheServerDoesNotKnowPlaysNothingAndSaysSo() throws Exception {
        // No row has videoId "77", so the lookup yields no address and the page shows the toast
        // text "视频地址获取失败".
        script().playInsuranceVideo("77", 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("视频地址获取失败", ShadowToast.getTextOfLatestToast());
        // A null URI shows that nothing was handed to the VideoView after the failed lookup.
        assertNull(shadowOf((VideoView) page.findViewById(R.id.vv_insurance)).getVideoURIString());
    }

    private InsuranceJsBridge script() {
        WebView web = page.findViewById(R.id.wv_insurance);
        // The shadow WebView keeps objects added with addJavascriptInterface by name, so this
        // returns the bridge the page registered as "supportJs".
        return (InsuranceJsBridge) shadowOf(web).getJavascriptInterface("supportJs");
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and then running queued main-looper tasks, for about 5
     * seconds at most; on timeout it returns quietly and leaves the following assertion to fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
