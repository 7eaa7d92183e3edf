package com.evdanix.textdown.helper;

import okhttp3.HttpUrl;

/**
 * Splits download addresses for Retrofit.
 */
public class UrlHelper {

    /** The scheme, host and port of the address, ending in "/", e.g. "http://host:8080/". */
    public static String getBaseUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        return httpUrl.scheme() + "://" + httpUrl.host() + ":" + httpUrl.port() + "/";
    }
}
