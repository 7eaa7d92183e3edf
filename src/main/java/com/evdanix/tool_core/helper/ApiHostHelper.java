/*
 * getBaseUrl returns the constant unchanged and, unlike HostHelper, does not pass it through
 * HttpConfig.
 */
package com.evdanix.tool_core.helper;

/** The app's API host; the setting ssx.api.host points it at another server (HttpConfig). */
public class ApiHostHelper {
    static final String API_HOST = "https://api.example/";

    public static String getBaseUrl() {
        return API_HOST;
    }
}
