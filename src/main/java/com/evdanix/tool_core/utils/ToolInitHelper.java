/*
 * Gives ContextHelper the application context and maps the storage code: 3 chooses the SD card,
 * and any other value, not only 2, chooses the phone.
 */
package com.evdanix.tool_core.utils;

import android.app.Application;
import android.content.Context;

import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.CourseTrackHelper;

/**
 * Sets up the tool module: its context and the default download storage
 * (2 = phone storage, 3 = SD card), unless the user has already chosen one.
 */
public class ToolInitHelper {

    public void init(Context context, int defaultStorageType) {
        // The cast expects the application context to be an Application.
        ContextHelper.getInstance().init((Application) context.getApplicationContext());
        CourseTrackHelper.setDefaultStorageType(defaultStorageType == 3
                ? CourseTrackHelper.SDCARD_STORAGE : CourseTrackHelper.PHONE_STORAGE);
    }
}
