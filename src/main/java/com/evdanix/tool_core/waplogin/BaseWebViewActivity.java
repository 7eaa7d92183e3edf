/*
 * Hosts a page in an AgentWeb view and leaves the site-specific choices to subclasses: which links
 * open inside the page (shouldLoadInPage), how calls from page script are handled (handleJsCall)
 * and how the header text is built (formatTitle). The URL and the fallback header come from the
 * "url" and "title" intent extras. initView builds the AgentWeb into rl_content and registers a
 * SupportJs bridge, and initDataAfterView loads the URL into it, so initView must run first or
 * agentWeb is null there. Pause, resume and destroy are passed on to the web lifecycle, and back
 * steps through page history before closing.
 */
package com.evdanix.tool_core.waplogin;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public abstract class BaseWebViewActivity extends DActivity {
    /**
     * Public so subclasses can reach the web view; it stays null until initView builds it, which
     * is why the lifecycle and key methods check it first.
     */
    public AgentWeb agentWeb;
    private FrameLayout backContainer;
    private TextView titleView;
    private RelativeLayout contentLayout;
    private ImageView backIcon;

    private ImageView rightIcon;
    private TextView rightTitleView;
    private String url;
    private String title;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.tc_activity_basewebview;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {
        url = getIntent().getStringExtra("url");
        Log.e("BaseWebViewActivity", "url:" + url);
        title = getIntent().getStringExtra("title");
        // A missing or empty url extra asks the screen to close.
        if (!CollectionUtils.isNotEmpty(url)) {
            finish();
        }
        agentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.tv_title);
        rightTitleView = FBIA(R.id.tv_title_right);
        backIcon = FBIA(R.id.iv_back);
        backContainer = FBIA(R.id.fl_wback);
        rightIcon = FBIA(R.id.iv_title_right);
        contentLayout = FBIA(R.id.rl_content);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Clears whatever the layout placed in rl_content so the AgentWeb view, sized to match its
        // parent (-1, -1), is its only child.
        contentLayout.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Newer WebViews call this overload; it reduces the request to its URL
                        // string and reuses the string overload, so both paths behave the same.
                        Uri url = request.getUrl();
                        shouldOverrideUrlLoading(view, url.toString());
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("BaseWebViewActivity", "shouldOverrideUrlLoading url:" + url);
                        // Returning true means the WebView never follows a link on its own: a link
                        // is loaded here only when the subclass accepts it, and otherwise the
                        // click is simply dropped.
                        if (shouldLoadInPage(url)) {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                })
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // The super call gets the intent title, not the page title; the header
                        // then shows formatTitle(page title, intent title) when the page supplies
                        // one, else the intent title alone.
                        super.onReceivedTitle(view, BaseWebViewActivity.this.title);
                        if (CollectionUtils.isNotEmpty(title)) {
                            titleView.setText(formatTitle(title, BaseWebViewActivity.this.title));
                        } else {
                            titleView.setText(BaseWebViewActivity.this.title);
                        }
                    }
                })
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(this.url);
        // The bridge is exposed to page script as supportJs; both overloads forward to
        // handleJsCall, the no-data form passing null, and always return an empty string to the
        // page.
        agentWeb.getJsInterfaceHolder()
                .addJavaObject("supportJs",
                        new SupportJs() {
                            @Override
                            String handleCall(int type, JSONObject data) {
                                BaseWebViewActivity.this.handleJsCall(type, data);
                                return "";
                            }

                            @Override
                            String handleCall(int type) {
                                BaseWebViewActivity.this.handleJsCall(type, null);
                                return "";
                            }
                        });
    }


    @Override
    public void initListener() {
        ClickHelper.bindClick(backContainer, this);
    }

    @Override
    public void onClick(View v) {
        // Back button: goes back in page history when AgentWeb can, and closes the screen when it
        // cannot or when no web view was built.
        if (v.getId() == R.id.fl_wback) {
            if (agentWeb != null) {
                if (!agentWeb.back()) {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own callback runs, and on resume it is
        // likewise resumed before super.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is offered to AgentWeb first; only when it returns false does the default
        // handling run and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && agentWeb != null) {
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    protected abstract boolean isRootUrl(String url);

    protected abstract boolean shouldLoadInPage(String url);

    protected abstract void handleJsCall(int type, JSONObject data);

    /**
     * Default hook returns the page title unchanged and ignores the fallback; subclasses override
     * it to combine or replace the two.
     */
    public String formatTitle(String receivedTitle, String default_title) {
        return receivedTitle;
    }
}
