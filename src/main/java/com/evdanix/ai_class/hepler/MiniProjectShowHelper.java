/*
 * Runs the class module's two WeChat actions as static calls that share no state. jumpBeiDanCiApp
 * hands straight to WeChatMiniProgramHelper. shareSaleLock fills a ShareSDK share-parameter object
 * with the four given values, sets a result listener on ShareSDK's WeChat-friends platform and
 * then calls share.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;

import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper;

import com.evdanix.tool_core.helper.ToastHelper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The class module's WeChat entries: the word-learning mini program, and the share that unlocks a class's lessons.
 */
public class MiniProjectShowHelper {

    /** Opens the word-learning mini program (its original id is not in this program; WeChat's SDK resolves it). */
    public static void jumpBeiDanCiApp(Context context) {
        WeChatMiniProgramHelper.openMiniProgram(context, null, null);
    }

    /** Shares the class's unlock page (title, text, cover, link) to a WeChat friend. */
    public static void shareSaleLock(Context context, long lockId, String title, String content, String imageUrl, String shareUrl) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(content);
        params.setImageUrl(imageUrl);
        params.setUrl(shareUrl);
        // The listener is set on the platform before share is called, so it is in place when the
        // share's result comes back.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Only a failed share gives the user feedback, as a toast. A completed or
                // cancelled share ends silently.
                ToastHelper.showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        platform.share(params);
    }
}
