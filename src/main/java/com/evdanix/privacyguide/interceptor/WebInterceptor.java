/*
 * Allows exactly one activity, matched by its full class name; a subclass of it does not match.
 */
package com.evdanix.privacyguide.interceptor;

import android.app.Activity;

/**
 * Lets through the plain web page, which shows the privacy policy itself.
 */
public class WebInterceptor implements ActivityInterceptor {

    private static final String WEB_PAGE = "com.evdanix.tool_core.waplogin.NormalWebViewActivity";

    @Override
    public boolean intercept(Activity activity) {
        return WEB_PAGE.equals(activity.getClass().getName());
    }
}
