/*
 * Configures a SimpleDraweeView's hierarchy with a placeholder, a failure image, rounding and a
 * border, then sets its URI, which starts the load. The two-argument load skips all setup and
 * keeps whatever the hierarchy already holds. The longest load reuses loadImage, sets the scale
 * type, then swaps in a controller that carries the listener.
 */
package com.evdanix.library.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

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
        // circle overrides cornerRadius; with circle false and a radius of 0 the corners stay
        // square.
        RoundingParams rounding = circle ? RoundingParams.asCircle() : RoundingParams.fromCornersRadius(cornerRadius);
        // A width of 0 or less leaves the border unset, whatever the color.
        if (borderWidth > 0) {
            rounding.setBorder(borderColor, borderWidth);
        }
        hierarchy.setRoundingParams(rounding);
        view.setImageURI(uri);
    }

    /** The image alone, as the view's hierarchy shows it. */
    public static void load(Context context, SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    /** As {@link #loadImage}, scaled as given, the listener told how the load goes. */
    public static void load(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                            Drawable placeholder, Drawable failure, boolean circle, int cornerRadius,
                            int borderColor, int borderWidth, ScalingUtils.ScaleType scaleType,
                            ControllerListener<ImageInfo> listener) {
        // loadImage already calls setImageURI, so the controller built below replaces the one that
        // call made; setOldController hands Fresco the current controller to reuse.
        loadImage(context, view, uri, width, height, placeholder, failure, circle, cornerRadius, borderColor, borderWidth);
        // Applies to the loaded image only; the placeholder and failure images keep their own
        // scaling.
        view.getHierarchy().setActualImageScaleType(scaleType);
        view.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(view.getController())
                .setControllerListener(listener).build());
    }
}
