/*
 * Allows an activity when its class name exactly equals one of the names in PAGES.
 */
package com.evdanix.privacyguide.interceptor;

import android.app.Activity;

/**
 * Lets through the login module's agreement pages, which the privacy dialog links to.
 */
public class LoginInterceptor implements ActivityInterceptor {

    private static final String[] PAGES = {
            "duia.duiaapp.login.core.view.NormalWebViewActivity",
            "com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity"
    };

    @Override
    public boolean intercept(Activity activity) {
        // Compares the runtime class's full name, so a subclass of a listed page does not match.
        String name = activity.getClass().getName();
        for (String page : PAGES) {
            if (page.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
