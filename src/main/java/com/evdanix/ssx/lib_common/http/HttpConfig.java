/*
 * Builds Retrofit services with Gson and RxJava 2 adapters, and redirects URLs when the
 * ssx.api.host system property is set. A service's base URL is rewritten once, when the service is
 * built. The shared client's interceptor rewrites each request again, so a property set later
 * still takes effect. A service built with a client of its own follows the property only through
 * its base URL.
 */
package com.evdanix.ssx.lib_common.http;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app. The setting {@code ssx.api.host} (a system property,
 * for example {@code http://127.0.0.1:8765}) points every API host at another server.
 */
public class HttpConfig {
    public static final String API_HOST_SETTING = "ssx.api.host";
    private static final HttpConfig INSTANCE = new HttpConfig();
    /** Resolves each request again, so a service made before the setting changed follows it. */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(resolve(chain.request().url().toString())).build()))
            .build();

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    /** The client whose requests follow the setting. */
    public OkHttpClient client() {
        return client;
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return create(service, baseUrl, client);
    }

    /** A service on baseUrl whose calls go through the given client. */
    public <T> T create(Class<T> service, String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The URL with its scheme, host and port taken from the {@code ssx.api.host} setting when it is set.
     */
    public static String resolve(String url) {
        // The property is read on every call, so an empty or removed value returns URLs to their
        // own hosts at once.
        String host = System.getProperty(API_HOST_SETTING);
        if (host == null || host.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws when the setting is not a full http or https URL. Only scheme, host
        // and port are swapped, and path and query stay. For example, an https request on port 443
        // to path /a/b becomes an http request to the setting's host on port 8765, still with path
        // /a/b.
        HttpUrl target = HttpUrl.get(host);
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }
}
