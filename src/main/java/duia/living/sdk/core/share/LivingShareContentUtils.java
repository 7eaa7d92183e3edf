/*
 * Builds ShareSDK share parameters from four string extras of the intent and shares them to the
 * platform named.
 */
package duia.living.sdk.core.share;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Shares the live room's content (the extras of the room's share broadcast) to one platform. */
public class LivingShareContentUtils {

    public static void onLivingShare(Context context, Intent intent, String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        // A missing extra comes through as null and is passed to ShareSDK unchanged.
        params.setTitle(intent.getStringExtra("shareTitle"));
        params.setText(intent.getStringExtra("shareContent"));
        params.setUrl(intent.getStringExtra("shareUrl"));
        params.setImageUrl(intent.getStringExtra("shareImage"));
        ShareSDK.getPlatform(platformName).share(params);
    }
}
