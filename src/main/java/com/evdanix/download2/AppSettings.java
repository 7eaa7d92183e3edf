/*
 * Reads and writes boolean settings through SpUtils, from one lazily created shared instance.
 */
package com.evdanix.download2;

import android.content.Context;

import com.evdanix.library.utils.SpUtils;
import com.evdanix.tool_core.helper.CourseTrackHelper;

public class AppSettings {
    private static AppSettings instance;

    public AppSettings() {
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public boolean getSetting(Context context, String key, boolean defValue) {
        return SpUtils.getBoolean(context, key, defValue);
    }

    public void putSetting(Context context, String key, boolean value) {
        SpUtils.putBoolean(context, key, value);
        // Only the NET_ALLOW key is also passed to CourseTrackHelper.setNetAllowed, after the
        // preference has been written.
        if (key.equals("NET_ALLOW")) {
            //将2g/3g/4g网流量策略改动的状态写入
            CourseTrackHelper.setNetAllowed(value);
        }
    }
}
