package com.evdanix.downtool.duia;

/**
 * The download settings and counters that the download manager and its proxies share. The on/off
 * flags use 1 for on and -1 for off.
 */
public class DownConfig {
    /** Start waiting downloads on Wi-Fi by themselves. */
    public static int autoDownload = 1;
    /** Downloads may use mobile data. */
    public static int mobileNetAllow = -1;
    /** The answer to the mobile-data prompt: 1 go on, 2 declined, 0 not asked. */
    public static int mobileDataChoice;
    /** Tasks downloading or waiting, as the last scheduling pass counted them. */
    public static int activeTaskCount;
    /** Downloads that may run at once. */
    public static int maxConcurrent = 3;
    /** Delay of the pause and the toasts after a network change, in ms. */
    public static long netChangeDelay = 3000L;
    /** The folder of the downloads, ending in a separator. */
    public static String downPath = "";
    /** 2 phone storage, 3 SD card. */
    public static int storageType = 2;
    /** 1: the video records are handed to the video module as videos; otherwise as downloads. */
    public static int videoMode;
}
