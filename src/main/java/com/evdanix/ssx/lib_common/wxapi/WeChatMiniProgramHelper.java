/*
 * Brings up the WeChat app from any of three entry points, all of which end in openMiniProgram. It
 * asks the package manager for WeChat's launch intent and then either shows a short toast or
 * starts the app.
 */
package com.evdanix.ssx.lib_common.wxapi;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Opens a WeChat mini program (its original id and page path). The request is WeChat's to carry
 * out through its SDK, which is not part of this build: without the WeChat app the user is told
 * so; with it, WeChat is brought up.
 */
public class WeChatMiniProgramHelper {

    /**
     * The package name looked up through the package manager; getLaunchIntentForPackage returns
     * null when no installed app has a launcher entry under it.
     */
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void openMiniProgram(Context context, String userName, String path) {
        Intent wechat = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        // A null intent stops here with the toast, so nothing is started when WeChat is not
        // installed.
        if (wechat == null) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK lets startActivity succeed even when context is not an Activity, such as an
        // application context.
        wechat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(wechat);
    }

    /** The home tab's name for openMiniProgram. */
    public static void launchMiniProgram(Context context, String userName, String path) {
        openMiniProgram(context, userName, path);
    }

    /**
     * The same, naming the mini program's version (0 the released one, 2 the preview), which
     * WeChat's SDK carries.
     */
    public static void launch(Context context, String userName, String path, int miniProgramType) {
        openMiniProgram(context, userName, path);
    }
}
