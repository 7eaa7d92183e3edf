/*
 * Shows a list dialog of the params' platforms, labelled by their names, whose positions map back
 * to the same list. A pick first tells the callback its position, then either runs the platform's
 * own click listener or falls back to a plain-text send through the system chooser.
 */
package com.evdanix.library.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.evdanix.library.share.selfshare.ShareParams;
import com.evdanix.library.share.selfshare.SharePlatform;

/**
 * The share sheet: lists the params' platforms; a pick runs the platform's own click, or sends the
 * title, text and link through the system's share chooser.
 */
public class ShareUtil {

    public static void showShareDialog(final Activity activity, final ShareParams params) {
        // Labels follow list order, so "which" in the click handler indexes params.platforms
        // directly; the list must stay the same while the dialog is up.
        String[] names = new String[params.platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = params.platforms.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setTitle(params.title)
                .setItems(names, (dialog, which) -> {
                    SharePlatform platform = params.platforms.get(which);
                    if (params.callback != null) {
                        params.callback.callBack(which);
                    }
                    if (platform.onClick != null) {
                        // The listener receives null for its view argument, so it must not rely on
                        // that argument.
                        platform.onClick.onClick(null);
                        return;
                    }
                    // Java writes a null content or url as the text "null": content null with url
                    // "x" sends "null x".
                    Intent send = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, params.title)
                            .putExtra(Intent.EXTRA_TEXT, params.content + " " + params.url);
                    activity.startActivity(Intent.createChooser(send, platform.name));
                })
                .show();
    }
}
