/*
 * Thin wrappers over SimpleDraweeView.setImageURI: loadImage may first set a placeholder on the
 * view's hierarchy, loadRes turns a resource id into a Fresco resource URI, and loadUrl is
 * loadImage with no placeholder.
 */
package com.evdanix.tool_core.helper;

import android.net.Uri;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.common.util.UriUtil;

/**
 * Loads images into Fresco's SimpleDraweeView.
 */
public class DraweeImageLoader {

    /** The image at the URL, with the drawable placeholderRes shown until it loads (0 for none). */
    public static void loadImage(SimpleDraweeView view, String url, int placeholderRes) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // The placeholder stays on the hierarchy, so 0 keeps whatever placeholder an earlier call
        // set.
        if (placeholderRes != 0) {
            hierarchy.setPlaceholderImage(placeholderRes);
        }
        // A null or empty URL sets a null URI, clearing the image.
        view.setImageURI(url == null || url.isEmpty() ? null : Uri.parse(url));
    }

    /** A drawable of the app's resources. */
    public static void loadRes(SimpleDraweeView view, int res) {
        view.setImageURI(UriUtil.getUriForResourceId(res));
    }

    /** The image at the URL, with no placeholder. */
    public static void loadUrl(SimpleDraweeView view, String url) {
        loadImage(view, url, 0);
    }
}
