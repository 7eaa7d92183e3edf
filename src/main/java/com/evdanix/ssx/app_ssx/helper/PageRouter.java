/*
 * openPage sends a scene number to BangWxMiniUtils, which opens the mini-program page for that
 * scene. openLearningPage needs an Activity, sends no scene and goes through WalletMiniUtils'
 * INSTANCE.
 */
package com.evdanix.ssx.app_ssx.helper;

import android.app.Activity;
import android.content.Context;

import com.evdanix.ssx.app_ssx.utils.BangWxMiniUtils;
import com.evdanix.ssx.app_ssx.utils.WalletMiniUtils;

/**
 * Opens the app's pages that live in its WeChat mini program, by their scene number.
 */
public class PageRouter {

    public static void openPage(Context context, int scene) {
        BangWxMiniUtils.jumpBangWxMini(context, scene);
    }

    /** The learning page: the study wallet in its mini program. */
    public static void openLearningPage(Activity activity) {
        WalletMiniUtils.INSTANCE.jumpWalletMini(activity);
    }
}
