package com.bokecc.sskt.base.common.util;

import com.bokecc.common.log.LogSettings;
import com.bokecc.common.utils.FileUtils;

/** Appends text to a file of the SDK's log folder. */
public class CollectCrashToFile {
    private static final CollectCrashToFile INSTANCE = new CollectCrashToFile();

    public static CollectCrashToFile getInstance() {
        return INSTANCE;
    }

    public void writeTxtToFile(String fileName, String text) {
        FileUtils.writeFile((text + "\n").getBytes(), LogSettings.logDir, "/" + fileName, false, true);
    }
}
