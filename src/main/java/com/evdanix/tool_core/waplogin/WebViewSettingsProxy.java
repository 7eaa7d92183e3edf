/*
 * Returns a WebView's settings with file access switched off, so pages in that view cannot load
 * file: URLs. The Lancet annotations mark it as a proxy for getSettings calls on WebView, and
 * QidianWebViewActivity also calls it directly.
 */
package com.evdanix.tool_core.waplogin;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class WebViewSettingsProxy {

    @TargetClass(value = "android.webkit.WebView", scope = Scope.SELF)
    @Proxy("getSettings")
    static WebSettings getSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 将js本地文件协议权限从默认改为false 可以阻止本地文件读取漏洞
        webSettings.setAllowFileAccess(false);
        return webSettings;
    }
}
