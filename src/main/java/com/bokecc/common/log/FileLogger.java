/*
 * Gates file logging: write appends one newline-terminated line only between start and stop.
 */
package com.bokecc.common.log;

import com.bokecc.common.utils.FileUtils;

/** Appends log lines to LogSettings.logDir/log while started. */
public class FileLogger {
    /**
     * Volatile so that a stop on one thread is seen by writers on other threads.
     */
    private static volatile boolean running;

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }

    public static void write(String line) {
        if (running) {
            FileUtils.writeFile((line + "\n").getBytes(), LogSettings.logDir, "/log", false, true);
        }
    }
}
