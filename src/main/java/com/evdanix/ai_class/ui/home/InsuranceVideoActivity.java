/*
 * Hosts a web page in a WebView with JavaScript enabled and an InsuranceJsBridge installed as
 * "supportJs". The page drives the activity through the InsuranceView methods: finish, play a
 * video in the VideoView above it, or open customer service. The bridge's calls do not arrive on
 * the main thread, so each method moves its work there with runOnUiThread. The URL and its type
 * come from the intent that started the activity, and onDestroy stops the video and destroys the
 * WebView.
 */
package com.evdanix.ai_class.ui.home;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui.home.contract.InsuranceView;
import com.evdanix.ai_class.ui.home.data.InsuranceJsBridge;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.user.UserInfoHelper;

/**
 * The insurance / online-application page (extras "url", "urlType"): the wap page with the
 * InsuranceJsBridge as its "supportJs" script object; the video the page asks for plays above it.
 */
public class InsuranceVideoActivity extends AppCompatActivity implements InsuranceView {

    private WebView webView;
    private VideoView videoView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AiClassRes.LayoutRes.ai_activity_insurance_video);
        webView = findViewById(AiClassRes.IdRes.wv_insurance);
        videoView = findViewById(AiClassRes.IdRes.vv_insurance);
        // JavaScript must be on before the page loads, or the page cannot reach supportJs.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the page's links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The bridge gets this activity both as itself and as the InsuranceView, plus the urlType
        // extra. It is installed before loadUrl, so the page can see it from its first script.
        webView.addJavascriptInterface(new InsuranceJsBridge(this, this, getIntent().getStringExtra("urlType")), "supportJs");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onFinish() {
        // A JavaScript interface call runs on a WebView thread, so finish is posted to the main
        // thread.
        runOnUiThread(this::finish);
    }

    @Override
    public void playVideo(String videoUrl) {
        runOnUiThread(() -> {
            // The video view is shown only when the page asks for a video, and playback starts as
            // soon as the URI is set.
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        });
    }

    /** The page's support button: the customer service. */
    @Override
    public void onSupportAction() {
        // The user id is narrowed to int for serviceByNet's second argument. The sku id comes from
        // AppChannelUtil for this activity.
        runOnUiThread(() -> AiClassFrameHelper.serviceByNet(this, (int) UserInfoHelper.getUserId(),
                AppChannelUtil.getSkuId(this), null, UserInfoHelper.getNickName()));
    }

    @Override
    protected void onDestroy() {
        // The video is stopped and the WebView destroyed before super.onDestroy, while both views
        // still belong to a live activity.
        videoView.stopPlayback();
        webView.destroy();
        super.onDestroy();
    }
}
