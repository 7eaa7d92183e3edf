/*
 * Turns a ShareBuilder into sheet params and shows ShareUtil's sheet for them.
 */
package com.evdanix.library.share;

import android.app.Activity;
import android.content.Context;

import com.evdanix.library.share.selfshare.ShareBuilder;

/** Shares through the share SDK: the share sheet of {@link ShareUtil} over the builder's platforms. */
public class ShareHelper {

    public static void showShare(Context context, ShareBuilder builder) {
        // Only an Activity can host the dialog; any other context shows nothing and raises no
        // error.
        if (context instanceof Activity) {
            ShareUtil.showShareDialog((Activity) context, builder.toShareParams());
        }
    }
}
