/*
 * Three static switches shared by the whole process; printing and file output both stay off until
 * they are set.
 */
package com.bokecc.common.log;

/** Where and whether the SDK logs: set by SdkManager, read by Logger, FileLogger and CrashHandler. */
public class LogSettings {
    public static String logDir = "";
    public static boolean printEnabled = false;
    public static boolean fileOutputEnabled = false;
}
