/*
 * A static on/off flag for console printing: start and stop flip it, and isRunning reads it.
 */
package com.bokecc.common.log.console;

/** Switches log printing to the console (android.util.Log) on and off. */
public class ConsoleLogger {
    private static volatile boolean running;

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }
}
