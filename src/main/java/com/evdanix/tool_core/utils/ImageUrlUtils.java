package com.evdanix.tool_core.utils;

import com.evdanix.appinfo.AppTypeHelper2;

/** Full addresses of the images that the server names by their path on the image host. */
public class ImageUrlUtils {

    /** The path on the image host of the current environment; an absolute address as it is; "" for none. */
    public static String getFullUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        String host;
        switch (AppTypeHelper2.getApiEnv()) {
            case 127474:
                host = "http://tu.test.example";
                break;
            case 193010:
                host = "http://tu.rd.example";
                break;
            default:
                host = "http://tu.example";
        }
        return host + (url.startsWith("/") ? "" : "/") + url;
    }
}
