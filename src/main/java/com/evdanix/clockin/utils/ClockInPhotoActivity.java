/*
 * Shows one image full screen from a URL passed in the intent. The image is the whole content
 * view, so a tap anywhere on it closes the activity.
 */
package com.evdanix.clockin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evdanix.clockin.view.ClockBaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/** An award's picture over the whole screen; a tap closes it. */
public class ClockInPhotoActivity extends ClockBaseActivity {

    private static final String EXTRA_URL = "url";

    public static void start(Context context, View view, String url) {
        Intent intent = new Intent(context, ClockInPhotoActivity.class).putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView photo = new SimpleDraweeView(this);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A null or empty URL leaves the image blank instead of being parsed.
        if (!TextUtils.isEmpty(url)) {
            photo.setImageURI(Uri.parse(url));
        }
        photo.setOnClickListener(v -> finish());
        setContentView(photo);
    }
}
