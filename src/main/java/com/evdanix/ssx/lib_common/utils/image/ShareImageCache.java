/*
 * Renders a drawable resource once into a PNG in the cache folder and hands out its path. The
 * single instance is built from the first context passed. getPath gives null until a preload has
 * written the file.
 */
package com.evdanix.ssx.lib_common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the picture that the app's share sends as a file in the cache folder: share SDKs take an
 * image path, not a resource.
 */
public class ShareImageCache {

    private static ShareImageCache instance;
    private final File file;

    private ShareImageCache(Context context) {
        file = new File(context.getApplicationContext().getCacheDir(), "share/share_image.png");
    }

    public static synchronized ShareImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ShareImageCache(context);
        }
        return instance;
    }

    /** Writes the drawable to the cache file once; later calls keep the file that is there. */
    public void preload(Context context, int drawableRes) {
        // An existing file is kept even when a different resource is passed later.
        if (file.exists()) return;
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) return;
        // Math.max keeps the bitmap at least 1 pixel, since drawables without a set size report
        // -1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        // The share folder may not exist yet, and FileOutputStream fails without it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Deleting on failure stops a partial file from being returned by getPath or from
            // blocking the next preload.
            file.delete();
        }
    }

    /** The cached picture's path, or null while nothing is cached. */
    public String getPath() {
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
