/*
 * Shows an H5 page in an AgentWeb view set up from the "url", "title" and "isShowTitle" intent
 * extras, hiding the header bar when isShowTitle is false. http and https links load inside the
 * same view; any other scheme is handed to an installed app through an ACTION_VIEW intent, after
 * canHandleIntent confirms one exists. A page whose URL contains "/appointmentShow" works as an
 * exit point: back from there closes the screen instead of walking history. Loads with certificate
 * errors are cancelled, and the view uses a minimum font size of 8.
 */
package com.evdanix.tool_core.waplogin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.List;

/**
 * 和H5的通用webview
 */
public class NormalWebViewActivity extends DActivity implements BaseClickHelper.OnDialogClickListener {

    private AgentWeb agentWeb;
    private View titleLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout backContainer;
    private TextView rightTitleView;
    private TextView titleView;
    private String url;
    private String title;
    /**
     * From isShowTitle, defaulting to true when the extra is absent.
     */
    private boolean showTitle;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_core_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showTitle = getIntent().getBooleanExtra("isShowTitle", true);
        if (!(CollectionUtils.isNotEmpty(url))) {
            finish();
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.tv_title);
        contentLayout = FBIA(R.id.rl_content);
        backContainer = FBIA(R.id.rl_back);
        rightTitleView = FBIA(R.id.tv_title_right);
        titleLayout = FBIA(R.id.rl_title_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initWebView();
        if (showTitle) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }


    public void initWebView() {
        contentLayout.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String receivedTitle) {
                        // The header shows the page's own title when it is non-empty and falls
                        // back to the intent title; the super call receives the intent title.
                        super.onReceivedTitle(view, title);
                        if (CollectionUtils.isNotEmpty(receivedTitle)) {
                            titleView.setText(receivedTitle);
                        } else {
                            titleView.setText(title);
                        }
                    }
                })
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .setWebViewClient(new WebViewClient() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Uri url = request.getUrl();
                        shouldOverrideUrlLoading(view, url.toString());
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        try {

                            if (!s.startsWith("http://") && !s.startsWith("https://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                                if (canHandleIntent(intent)) {
                                    startActivity(intent);
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            return false;
                        }
                        // http(s) links are loaded in this same view and the navigation is
                        // consumed.
                        webView.loadUrl(s);
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        // cancel() aborts the request on every certificate error, so such a page
                        // is never shown and the user is not prompted.
                        sslErrorHandler.cancel();
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        // Text set smaller than 8 is drawn at 8; WebSettings accepts values from 1 to 72.
        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);
        // The right header action is kept hidden on this screen.
        rightTitleView.setVisibility(View.GONE);
    }


    @Override
    public void initListener() {
        ClickHelper.bindClick(backContainer, this);
        ClickHelper.bindClick(rightTitleView, this);
    }

    @Override
    public void onClick(View v) {
        // Back button: on a URL containing "/appointmentShow" the screen closes at once; elsewhere
        // it goes back in history and closes only when there is none. With an empty current URL or
        // no agentWeb, the click does nothing.
        if (v.getId() == R.id.rl_back) {
            if (agentWeb != null) {
                if (CollectionUtils.isNotEmpty(agentWeb.getWebCreator().getWebView().getUrl())) {
                    if (agentWeb.getWebCreator().getWebView().getUrl().contains("/appointmentShow")) {
                        finish();
                    } else if (!agentWeb.back()) {
                        finish();
                    }

                }
            }
        }
    }



    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same rule: an "/appointmentShow" URL closes immediately,
        // otherwise the key goes to AgentWeb and then to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb != null) {
            if (CollectionUtils.isNotEmpty(agentWeb.getWebCreator().getWebView().getUrl())) {
                if (agentWeb.getWebCreator().getWebView().getUrl().contains("/appointmentShow")) {
                    finish();
                    return true;
                }
            }
        }
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Queries the package manager for activities matching the intent with MATCH_DEFAULT_ONLY; a
     * single match, such as one installed dialer for a tel: URI, is enough to return true.
     */
    public boolean canHandleIntent(Intent intent) {
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        int count = apps.size();
        if (count > 0) {
            return true;
        }
        return false;
    }

}
