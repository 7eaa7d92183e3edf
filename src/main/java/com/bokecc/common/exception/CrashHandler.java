/*
 * Writes uncaught exceptions to a crashlog file in the log folder, then hands them to the handler
 * that was the default before this one. The file is kept near 100K by deleting it once it reaches
 * that size. That size is checked at construction and again before each write.
 */
package com.bokecc.common.exception;

import com.bokecc.common.log.LogSettings;
import com.bokecc.common.utils.FileUtils;
import com.bokecc.common.utils.Logger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final int maxLogSize = 100 * 1024; // 100K
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        File crashLogFile = new File(LogSettings.logDir + "/crashlog");
        if (crashLogFile.exists() && crashLogFile.length() >= maxLogSize) {
            crashLogFile.delete();
        }
    }

    private void saveCrashLog(String threadName, String exceptionTrack) {
        try {
            // Traces of 102400 characters or more are dropped instead of written.
            if (exceptionTrack == null || exceptionTrack.length()>= maxLogSize) {
                return;
            }
            // 删除日志的时候在检查一次
            File crashLogFile = new File(LogSettings.logDir + "/crashlog");
            if (crashLogFile.exists() && crashLogFile.length() >= maxLogSize) {
                crashLogFile.delete();
            }
            // Each record is time, app version, phone model, system version, network type and
            // thread name joined by &, then a newline, the stack trace and another newline.
            String log = Logger.getTime() + "&" + Logger.getAppVersion() + "&"
                    + Logger.getPhoneModel() + "&" + Logger.getSystemVersion() + "&"
                    + Logger.getNetworkType() + "&" + threadName + "&" + "\n"
                    + exceptionTrack + "\n";
            FileUtils.writeFile(log.getBytes(), LogSettings.logDir, "/crashlog", false, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // If there was no earlier default handler, the crash is neither logged nor forwarded.
        if (defaultHandler != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            saveCrashLog(thread.getName(), stringWriter.toString());
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

}
