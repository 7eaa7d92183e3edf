/*
 * Builds full image and file URLs. A path starting with http is returned as it is; other paths get
 * the host chosen by the API environment.
 */
package com.evdanix.ssx.lib_common.utils;

import com.evdanix.appinfo.AppTypeHelper2;

/**
 * Completes the server's relative paths of images and files with the image host of the current environment.
 */
public class UrlUtils {

    /** The path as a full URL: a URL stays as it is, a relative path gets the environment's host; null gives "". */
    public static String getFullUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        // The prefix test also accepts https addresses.
        if (path.startsWith("http")) {
            return path;
        }
        String host;
        switch (AppTypeHelper2.getApiEnv()) {
            case 127474:
                host = "http://tu.test.example";
                break;
            case 193010:
                host = "http://tu.rd.example";
                break;
            // Any environment value other than the two listed uses this host.
            default:
                host = "http://tu.example";
        }
        // A slash is added only when missing, so "img/a.png" and "/img/a.png" both give host +
        // "/img/a.png".
        return host + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The full URL of an image path, as {@link #getFullUrl(String)}. */
    public static String getImageUrl(String path) {
        return getFullUrl(path);
    }
}
