package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog's native file appender. The native library is not here, so
 * opening the appender and switching the console do nothing; Log keeps writing to
 * android.util.Log.
 */
public class Xlog implements Log.LogImp {
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;

    /**
     * Opens no file here; the Mars appender writes to logDir.
     */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                    String nameprefix, int cacheDays, String pubkey) {
    }

    public static void setConsoleLogOpen(boolean isOpen) {
    }
}
