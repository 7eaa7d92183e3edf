/*
 * Shows a titled web page whose start URL, bar title and optional action text come from intent
 * extras, and loads only http and https addresses into the WebView. A WebViewClient intercepts
 * each link in the page: it may hand a custom scheme to another app, route JSON-bearing links to
 * the goods list, or load the link in place. The page title replaces the bar title after each
 * load. When the activity is destroyed it can post a tab-switch event.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.event.GoStudyEvent;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SSXWebActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.ssx_web_activity;
    }

    @Override
    public void initViewModel() {
        super.initViewModel();

    }

    ImageView ivBack;
    TextView tvTitle;
    WebView webView;

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ssx_bar_back);
        tvTitle = findViewById(R.id.ss_bar_title);
        webView = findViewById(R.id.ssx_web_activity_content);
        tvAction = findViewById(R.id.ssx_bar_action_text);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvAction.setText(getIntent().getStringExtra("actionText"));
        // Settings are applied before the first loadUrl, so JavaScript and DOM storage are already
        // enabled for the start page.
        initWebSetting();
        String startUrl = getIntent().getStringExtra("url");
        // A missing or non-web start URL leaves the view blank, with nothing loaded and no error
        // shown.
        if (!TextUtils.isEmpty(startUrl) && isWebUrl(startUrl)) {
            webView.loadUrl(startUrl);
        }
        tvAction.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra("actionText")) ? View.GONE : View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {

            // Newer WebViews call this overload. It forwards the URL to the String overload below
            // and always returns true, so the WebView never navigates by itself and any in-place
            // load goes through view.loadUrl there; a null request or URL is simply swallowed.
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    if (!TextUtils.isEmpty(url)) {
                        shouldOverrideUrlLoading(view, url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // An empty URL is consumed, so nothing loads.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                // The span from the first '{' to the last '}' is parsed as JSON. A non-empty
                // "orderId" stops navigation and opens the goods list with "goods_list" and
                // "c_goods_detail" instead.
                Pattern patternToken = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                Matcher matcher = patternToken.matcher(url);
                String orderId = "";
                if (matcher.find()) {
                    try {
                        orderId = JSON.parseObject(matcher.group()).getString("orderId");
                    } catch (Exception e) {
                        // Not JSON: orderId stays empty and the link loads in place.
                    }
                }
                // A parsed object with no "orderId" gives null, and TextUtils.isEmpty treats that
                // the same as the unparsable case.
                if (TextUtils.isEmpty(orderId)) {
                    try {
                        // For this scheme the URL becomes an ACTION_VIEW intent. It is started
                        // only if some activity can take it, and then this screen finishes; true
                        // is returned either way, so the WebView never tries to load the scheme
                        // itself.
                        if (url.startsWith("baiduwallet://")) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            if (isInstall(intent)) {
                                startActivity(intent);
                                finish();
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        // If building or starting the intent throws, false is returned and nothing
                        // is loaded here.
                        return false;
                    }
                    // Other schemes, such as file: or intent:, fall through without a load.
                    if (isWebUrl(url)) {
                        view.loadUrl(url);
                    }
                } else {
                    CourseUtils.jumpToGoodsList(getApplicationContext(), CommonUtils2.getSkuId(getApplicationContext()), "goods_list", "c_goods_detail");
                    return false;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replaces the "title" extra with the page's own title once each page finishes.
                tvTitle.setText(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels that load, so a page with a certificate problem is never
                // displayed.
                sslErrorHandler.cancel();
            }
        });
        if (getIntent().getBooleanExtra("books", false)) {

        }
    }

    /**
     * A wide viewport together with overview mode fits the page width to the screen, and zoom is
     * off for both gestures and controls.
     */
    private void initWebSetting() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT, which are the
     * ones startActivity can reach with this implicit intent.
     */
    public boolean isInstall(Intent intent) {
        return getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private TextView tvAction;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the tab switch back to "lastTabIndex" on the default EventBus when the caller
        // supplied it. -1 is the "absent" marker, so an explicit -1 posts nothing.
        if (getIntent().getIntExtra("lastTabIndex", -1) != -1) {
            EventBus.getDefault().post(new GoStudyEvent(getIntent().getIntExtra("lastTabIndex", -1), 0));
        }
    }


}
