/*
 * Both entry points turn the source into a URI through toUri, where a null result clears the view.
 * loadImage sets that URI directly. loadGif builds a controller that starts animations as soon as
 * they load.
 */
package com.evdanix.tool_core.helper;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads images into Fresco's SimpleDraweeView: an address, or a drawable of the app's resources
 * (an Integer), still or animated.
 */
public class ImageHelper {

    /** The image at the address (a String) or the drawable resource (an Integer); nothing for null or an empty address. */
    public static void loadImage(SimpleDraweeView view, Object source) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        view.setImageURI(toUri(source));
    }

    /** The same as {@link #loadImage}. */
    public static void displayImage(SimpleDraweeView view, Object source) {
        loadImage(view, source);
    }

    /** An animated image (a drawable resource or an address), played as it loads. */
    public static void loadGif(SimpleDraweeView view, Object source) {
        if (view == null) {
            return;
        }
        // Passing the old controller lets Fresco reuse it instead of building a fresh one.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(toUri(source))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }

    private static Uri toUri(Object source) {
        // Any other type, such as a Long, falls through to null.
        if (source instanceof Integer) {
            return UriUtil.getUriForResourceId((Integer) source);
        }
        if (source instanceof String && !((String) source).isEmpty()) {
            return Uri.parse((String) source);
        }
        return null;
    }
}
