/*
 * Process-wide singleton that sets up SDK logging. init picks a log folder under the app storage
 * directory and records the print and file-output switches in LogSettings. It then starts either
 * the file logger or the console logger and installs a CrashHandler. release stops whichever
 * logger the file-output flag says was started, so that flag must not change between init and
 * release.
 */
package com.bokecc.common.core;

import android.content.Context;

import com.bokecc.common.exception.CrashHandler;
import com.bokecc.common.log.FileLogger;
import com.bokecc.common.log.LogSettings;
import com.bokecc.common.log.console.ConsoleLogger;
import com.bokecc.common.utils.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

public class SdkManager {
    public static Context appContext;

    @Deprecated
    public static String logPath = LogSettings.logDir;

    @Deprecated
    public static String logTag = "examplesdk";

    public static CopyOnWriteArrayList<String> ignoredTags = new CopyOnWriteArrayList<>();

    public static boolean debugEnabled = false;

    private static class InstanceHolder {
        public static SdkManager INSTANCE = new SdkManager();
    }

    public static SdkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * logDir is set before CrashHandler is built, because its constructor checks the crash log in
     * that folder.
     */
    private void initLog(Context context, boolean enable,
                         boolean isLogOut, LogType logType) {
        appContext = context;
        if (logType == LogType.LIVE) {
            LogSettings.logDir = Logger.getStorageDir(context) + "/examplesdk/log/live";
        } else if (logType == LogType.VOD) {
            LogSettings.logDir = Logger.getStorageDir(context) + "/examplesdk/log/vod";
        } else if (logType == LogType.CLASS) {
            LogSettings.logDir = Logger.getStorageDir(context) + "/examplesdk/log/class";
        } else {
            LogSettings.logDir = Logger.getStorageDir(context) + "/examplesdk/log";
        }
        LogSettings.printEnabled = enable; // 是否打印log
        LogSettings.fileOutputEnabled = isLogOut; // 是否输出log文件
        if (isLogOut) {
            FileLogger.start();
        } else {
            ConsoleLogger.start();
        }
        new CrashHandler();
    }

    public void release() {
        if (LogSettings.fileOutputEnabled) {
            FileLogger.stop();
        } else {
            ConsoleLogger.stop();
        }
    }

    private SdkManager() {
    }

    public void init(Context context, boolean isDebug, boolean outputLog) {
        initLog(context, isDebug, outputLog, LogType.DEFAULT);
    }

}
