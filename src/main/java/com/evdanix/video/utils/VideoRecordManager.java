/*
 * A lazily created singleton, built under a class lock. Its count is the size of a string set in
 * the video_record preferences file, read through the application context on every call with
 * nothing cached.
 */
package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.tool_core.helper.ContextHelper;

import java.util.HashSet;

/**
 * The video module's watch records: the ids of the videos the user has watched, kept in the
 * module's preferences. The player that adds to them is part of the video module, which is not in
 * this build, so the count is that of the records already kept.
 */
public class VideoRecordManager {

    private static final String PREFS = "video_record";
    private static final String KEY_WATCHED = "watched_ids";
    private static VideoRecordManager instance;

    public static synchronized VideoRecordManager getInstance() {
        if (instance == null) {
            instance = new VideoRecordManager();
        }
        return instance;
    }

    public int getVideoCount() {
        // A missing key yields the empty default set, so a fresh install counts 0, and three
        // stored ids count 3.
        return ContextHelper.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(KEY_WATCHED, new HashSet<String>()).size();
    }
}
