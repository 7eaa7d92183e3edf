/*
 * Creates Retrofit service implementations through HttpConfig's shared instance. getService and
 * the client overload target the API host, getResumeService targets the resume host, and
 * getCustomService targets any base URL the caller passes. All four end in HttpConfig.create, so
 * host redirection and client setup are handled there.
 */
package com.evdanix.tool_core.net;

import com.evdanix.ssx.lib_common.http.HttpConfig;

import okhttp3.OkHttpClient;

/**
 * Creates the Retrofit API services: on the app's API host, or on a host the caller names. Both go
 * through HttpConfig, so the setting ssx.api.host points them at another server.
 */
public class ServiceGenerator {

    private static final String API_HOST = "https://api.example/";

    private static final String RESUME_HOST = "https://resume.example/";

    public static <T> T getService(Class<T> service) {
        return getCustomService(API_HOST, service);
    }

    public static <T> T getCustomService(String baseUrl, Class<T> service) {
        return HttpConfig.getInstance().create(service, baseUrl);
    }

    /** A service on the resume host (job intentions). */
    public static <T> T getResumeService(Class<T> service) {
        return getCustomService(RESUME_HOST, service);
    }

    /** A service on the app's API host whose calls go through the given client. */
    public static <T> T getCustomService(OkHttpClient client, Class<T> service) {
        // This is the only overload that takes an OkHttpClient, and it always uses the API host.
        return HttpConfig.getInstance().create(service, API_HOST, client);
    }
}
