/*
 * Holds the settings of one HTTP request as read-only values set at construction.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import java.util.Map;

/** One request for OKHttpUtil.accessNetwork: method 2 is POST (postType 0 JSON, else form), other methods GET. */
public class OKHttpOptions {
    private final String url;
    private final int method;
    private final int postType;
    /**
     * The map is stored as passed, so later changes by the caller show through getParams.
     */
    private final Map<String, Object> params;

    /**
     * No argument is checked; a null url or params is kept as is.
     */
    public OKHttpOptions(String url, int method, int postType, Map<String, Object> params) {
        this.url = url;
        this.method = method;
        this.postType = postType;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public int getPostType() {
        return postType;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
