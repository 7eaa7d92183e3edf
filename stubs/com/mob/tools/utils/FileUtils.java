package com.mob.tools.utils;

import java.io.File;

/**
 * Stand-in for the file helper of MobTools (the library under ShareSDK/MobSDK).
 */
public class FileUtils {

    /** Returns true when the directory exists or could be created. */
    public static boolean createOrExistsDir(File file) {
        if (file == null) return false;
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }
}
