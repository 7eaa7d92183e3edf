/*
 * Gives the share title and text from string resources and the image path from ShareImageCache.
 * getImageUrl returns null, so the picture is always the cached file.
 */
package com.evdanix.ssx.lib_common.utils.share;

import android.content.Context;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.utils.image.ShareImageCache;
import com.evdanix.tool_core.helper.ContextHelper;

/**
 * What the app's own share sends: its name as the title, the share line as the text, and the
 * share picture cached by ShareImageCache.
 */
public class ShareInfoHelper {

    private final Context context;

    private ShareInfoHelper(Context context) {
        this.context = context;
    }

    /** A null context (the share SDK not set up yet) falls back to the application's. */
    public static ShareInfoHelper get(Context context) {
        // A null context is replaced by ContextHelper's. A new helper is built on each call and
        // holds whichever context it was given.
        return new ShareInfoHelper(context != null ? context : ContextHelper.getContext());
    }

    public String getTitle() {
        return context.getString(R.string.app_name);
    }

    public String getText() {
        return context.getString(R.string.ssx_share_app_text);
    }

    public String getImageUrl() {
        return null;
    }

    public String getImagePath() {
        return ShareImageCache.getInstance(context).getPath();
    }
}
