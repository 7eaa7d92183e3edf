package com.evdanix.library.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads an image into a Fresco view: placeholder while it loads, failure image when it can't,
 * optionally cut as a circle.
 */
public class ImageLoader {

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                 Drawable placeholder, Drawable failure, boolean circle,
                                 int cornerRadius, int borderColor, int borderWidth) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(failure);
        RoundingParams rounding = circle ? RoundingParams.asCircle() : RoundingParams.fromCornersRadius(cornerRadius);
        if (borderWidth > 0) {
            rounding.setBorder(borderColor, borderWidth);
        }
        hierarchy.setRoundingParams(rounding);
        view.setImageURI(uri);
    }
}
