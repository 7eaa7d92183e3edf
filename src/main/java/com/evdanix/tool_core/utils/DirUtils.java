package com.evdanix.tool_core.utils;

import java.io.File;

/** Directory helpers of the tool module. */
public class DirUtils {

    /** True when the directory exists or could be made; false when a file stands at its path. */
    public static boolean createOrExistsDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
