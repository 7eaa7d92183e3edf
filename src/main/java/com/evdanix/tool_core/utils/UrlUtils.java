package com.evdanix.tool_core.utils;

/**
 * Addresses of the app's pictures: a path the server gives is made whole on the picture host.
 */
public class UrlUtils {

    private static final String IMAGE_HOST = "https://img.example/";

    /** The address itself when it is whole, else the path on the picture host; "" for none. */
    public static String getFullUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return IMAGE_HOST + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static String getImageUrl(String url) {
        return getFullUrl(url);
    }
}
