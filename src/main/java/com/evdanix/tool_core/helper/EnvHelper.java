/*
 * Reads the environment name from ApiEnvHelper on each call; only "test", in any case, counts, so
 * "rdtest" and "release" do not.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;

/**
 * The API environment the app runs against ("release", "rdtest" or "test"), as the start-up
 * registers it.
 */
public class EnvHelper {

    /** True in the test (development) environment. */
    public static boolean isDevEnv() {
        return "test".equalsIgnoreCase(ApiEnvHelper.INSTANCE.getAPI_ENV());
    }
}
