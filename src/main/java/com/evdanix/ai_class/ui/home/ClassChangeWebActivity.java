/*
 * Shows a web page through the base web-view activity and handles two numeric calls from its
 * JavaScript bridge. Code 10 sets a flag and opens page 61591 with a finish-task bundle. Code 27
 * opens page 61593 with index "class". On every resume the pay helper is told, and once the flag
 * is set and a user is logged in, the page's window.Hybrid.exchangeCourse is invoked.
 */
package com.evdanix.ai_class.ui.home;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.waplogin.BaseWebViewActivity;

import pay.helper.PayHelper;

public class ClassChangeWebActivity extends BaseWebViewActivity {

    /**
     * Set by JS code 10 and not cleared anywhere in this class, so every later resume with a
     * logged-in user repeats the JS call.
     */
    private boolean registerFinished = false;

    @Override
    public void handleJsCall(int method, JSONObject params) {

        switch (method) {
            // 标记后在onResume中通知网页
            case 10:
                registerFinished = true;
                Bundle bundle = new Bundle();
                bundle.putString("type","duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "my_index");
                bundle.putString("position", "r_xsydzc_homeregister");
                IntentHelper.jumpPage(61591, bundle);
                break;
            //调起主页
            case 27:
                bundle = new Bundle();
                bundle.putString("index", "class");
                IntentHelper.jumpPage(61593, bundle);
                break;
            default:
                break;
        }

    }

    @Override
    public void initDataBeforeView() {
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true,0.2f).statusBarColor(com.evdanix.tool_core.R.color.cl_ffffff).fullScreen(false).autoDarkModeEnable(false).keyboardEnable(true).keyboardMode(32).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        PayHelper.onPageResume();
        // The agentWeb null check keeps a resume before the web view exists from failing.
        if (registerFinished && null != agentWeb && UserInfoHelper.isLogin()) {
            agentWeb.getJsAccessEntrace().quickCallJs("window.Hybrid.exchangeCourse");
        }

    }

    /**
     * Every URL counts as a root URL and loads inside this page.
     */
    @Override
    public boolean isRootUrl(String url) {
        return true;
    }

    @Override
    public boolean shouldLoadInPage(String url) {
        return true;
    }
}
