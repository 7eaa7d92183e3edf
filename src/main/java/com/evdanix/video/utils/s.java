/*
 * A single instance, created when the class loads and reached through the static a(), gathers the
 * calls the study screen makes into the video module. Neither method keeps any state, so the calls
 * can come in any order and from any screen.
 */
package com.evdanix.video.utils;

import android.content.Context;

/** The video module's entry points that the study screen calls. */
public class s {
    private static final s INSTANCE = new s();

    public static s a() {
        return INSTANCE;
    }

    /**
     * Whether the video module leaves the lecture page out. Its settings come with the module, which is not in this
     * build, so the lecture page is kept.
     */
    public boolean e(Context context) {
        return false;
    }

    /**
     * Opens the video module's "more" page (type 2 from the study screen, for a user who is not VIP). That page
     * comes with the video module, which is not in this build, so the request opens nothing.
     */
    public void a(Context context, int type, String title, String url, String extra) {
    }
}
