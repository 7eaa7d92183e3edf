/*
 * Thin entry points that pass a Context, View or Fragment to Glide and return its RequestManager;
 * Glide ties each request to that owner's lifecycle.
 */
package com.evdanix.ssx.lib_common;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads images with Glide: {@code ImageLoader.with(..).load(url).placeholder(..).into(view)}.
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }
}
