package com.evdanix.ssx.lib_common.utils;

/**
 * Completes the server's relative paths of images and files with the file host.
 */
public class UrlUtils {
    static final String FILE_HOST = "http://tu.edu-app.example/";

    /** The path as a full URL: a URL stays as it is, a relative path gets the file host; null gives "". */
    public static String getFullUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return FILE_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The full URL of an image path, as {@link #getFullUrl(String)}. */
    public static String getImageUrl(String path) {
        return getFullUrl(path);
    }
}
