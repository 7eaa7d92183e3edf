/*
 * Holds one environment code for the whole process, 3 by default; OnlineConfigHelper uses the
 * release server only for 3 and the test server for any other value, 2 and 1 included.
 */
package com.evdanix.onlineconfig.core;

/** Which server the online config is read from: 3 release, 2 rdtest, 1 test. */
public class OnlineConfigEnv {

    private static int env = 3;

    public static void setEnv(int value) {
        env = value;
    }

    public static int getEnv() {
        return env;
    }
}
