/*
 * Covers how SSXWebActivity handles URLs. The "url" extra is loaded into its WebView. The test
 * then drives the installed WebViewClient by hand through shouldOverrideUrlLoading. A pay link
 * with a JSON query starts PayWebActivity. A link on a non-web scheme neither replaces the loaded
 * page nor starts an activity.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.SSXWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pay.webview.PayWebActivity;

/** The app's web page: web addresses load in place; a page's order link opens the goods list. */
@RunWith(RobolectricTestRunner.class)
public class SSXWebActivityTest {

    @Test
    public void aWebAddressLoadsAndAnOrderLinkOpensTheGoods() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, SSXWebActivity.class).putExtra("url", "https://page.example/a");
        SSXWebActivity page = Robolectric.buildActivity(SSXWebActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.ssx_web_activity_content);
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals("https://page.example/a", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://page.example/pay?{\"orderId\":\"9\"}");
        assertEquals(PayWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The pay activity has already been taken from the queue, so a null next activity here
        // means this link started nothing new.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://pay");
        assertEquals("https://page.example/a", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
