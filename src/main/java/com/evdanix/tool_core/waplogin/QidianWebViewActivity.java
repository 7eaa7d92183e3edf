/*
 * Shows a chat page in the plain WebView qd_webview from the layout, without AgentWeb, driven by
 * the "url" and "isShowTitle" intent extras. initWebView installs a client that keeps http/https
 * links inside the view and sends other schemes to an app via ACTION_VIEW. It also reports load
 * progress to the activity's progress bar, enables JavaScript and zoom on settings obtained
 * through WebViewSettingsProxy, and then loads the URL. Back closes the screen directly.
 */
package com.evdanix.tool_core.waplogin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.List;

/**
 * qq 企点聊天界面webview
 */
public class QidianWebViewActivity extends DActivity implements BaseClickHelper.OnDialogClickListener {

    private View titleLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout backContainer;
    private TextView rightTitleView;
    private TextView titleView;
    private String url;
    private String title;
    private boolean showTitle;
    /**
     * Taken from the layout rather than created in code, so findView must run before initWebView.
     */
    WebView webView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_core_qidian_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showTitle = getIntent().getBooleanExtra("isShowTitle",true);
        if (!(CollectionUtils.isNotEmpty(url))){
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
        webView = FBIA(R.id.qd_webview);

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
        rightTitleView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                try {

                    // Non-web schemes are consumed whether or not an app can open them; an
                    // exception, for example from a null URL, returns false so the WebView deals
                    // with it.
                    if(!s.startsWith("http://")&&!s.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        if (canHandleIntent(intent)) {
                            startActivity(intent);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                webView.loadUrl(s);
                return true;
            }
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer WebViews call this overload; it delegates through the URL string and
                // always returns true.
                Uri url = request.getUrl();
                shouldOverrideUrlLoading(view, url.toString());
                return true;
            }
        });
        webView.setWebChromeClient( new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Activity.setProgress expects 0 to 10000, so WebView's 0 to 100 is scaled by 100:
                // 45% becomes 4500.
                setProgress(newProgress * 100);
            }
        });
        // Getting the settings through the proxy also turns file access off before JavaScript is
        // enabled.
        WebSettings settings = WebViewSettingsProxy.getSettings(webView);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);//用于设置webview放大
        webView.loadUrl(url);
    }



    @Override
    public void initListener() {
        ClickHelper.bindClick(backContainer, this);
        ClickHelper.bindClick(rightTitleView, this);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen outright without consulting page history, and the
        // hardware back key gets only the default handling.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {
        super.finish();
    }


    public boolean canHandleIntent(Intent intent) {
        // True when at least one activity resolves the intent with MATCH_DEFAULT_ONLY.
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        int count = apps.size();
        if (count > 0) {
            return true;
        }
        return false;
    }


}
