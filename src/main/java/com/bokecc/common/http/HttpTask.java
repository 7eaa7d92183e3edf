/*
 * Runs a subclass's GET or POST request on a shared OkHttp client and reports back on the main
 * thread. A subclass calls onGet or onPost, and send adds the subclass's headers and enqueues the
 * call. On a 2xx response parserTask turns the body text into a result off the main thread, and
 * finishTask receives it on the main thread. Every failure path, whether a bad URL, a network
 * error, an HTTP error status or a parse exception, ends in onRequestFailed on the main thread.
 */
package com.bokecc.common.http;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Logger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP request of the SDK: sends it with OkHttp, parses the body off the main thread
 * (parserTask) and hands the result to finishTask on the main thread.
 * The setting {@code bokecc.server} (a system property such as {@code http://127.0.0.1:8080}) sends every
 * request to that server instead of the host written in the URL.
 */
public abstract class HttpTask {
    /**
     * Shared by all tasks so connections are reused; connecting, reading and writing each time out
     * after ten seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected RequestListener requestListener;

    /**
     * Runs on OkHttp's callback thread; an exception thrown here becomes a failure with code -1.
     */
    protected abstract Object parserTask(String body) throws Exception;

    protected abstract void finishTask(Object result);

    /**
     * By default no headers are added; a returned map sets each header, replacing any earlier
     * value of the same name.
     */
    protected Map<String, String> getRequestHeaders() {
        return null;
    }

    protected void onGet(String url, Map<String, Object> params, RequestListener listener) {
        HttpUrl httpUrl = HttpUrl.parse(redirect(url));
        // An unparseable URL fails at once with code -1 and no network call, and the report still
        // arrives on the main thread.
        if (httpUrl == null) {
            fail(listener, -1, "bad url " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Values are turned into text with String.valueOf, so a null value is sent as the
                // text null.
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).get(), listener);
    }

    protected void onPost(String url, Map<String, Object> params, RequestListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                body.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        HttpUrl httpUrl = HttpUrl.parse(redirect(url));
        if (httpUrl == null) {
            fail(listener, -1, "bad url " + url);
            return;
        }
        send(new Request.Builder().url(httpUrl).post(body.build()), listener);
    }

    static String redirect(String url) {
        String server = System.getProperty("bokecc.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        HttpUrl u = HttpUrl.parse(url);
        HttpUrl s = HttpUrl.parse(server);
        if (u == null || s == null) {
            return url;
        }
        // Keeps the path, query and fragment of the original and swaps in the setting's scheme,
        // host and port; if either URL cannot be parsed, the original is returned unchanged.
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    private void send(Request.Builder builder, final RequestListener listener) {
        // Stored so that subclasses can reach the listener, for example from finishTask.
        this.requestListener = listener;
        Map<String, String> headers = getRequestHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through OkHttp reports onRequestCancel instead of a failure.
                if (call.isCanceled()) {
                    MAIN.post(new Runnable() {
                        public void run() {
                            if (listener != null) listener.onRequestCancel();
                        }
                    });
                } else {
                    fail(listener, -1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status reports its HTTP code and reason phrase; the return still
                    // passes through finally, so the response is closed.
                    if (!response.isSuccessful()) {
                        fail(listener, response.code(), response.message());
                        return;
                    }
                    // A missing body is parsed as an empty string.
                    String text = response.body() == null ? "" : response.body().string();
                    final Object result = parserTask(text);
                    MAIN.post(new Runnable() {
                        public void run() {
                            finishTask(result);
                        }
                    });
                } catch (Exception e) {
                    Logger.logError("HttpTask", e);
                    fail(listener, -1, String.valueOf(e.getMessage()));
                } finally {
                    // Closing on every path releases the connection back to the shared client.
                    response.close();
                }
            }
        });
    }

    /**
     * Posting keeps every failure report on the main thread, whichever thread detected it; a null
     * listener is skipped.
     */
    private void fail(final RequestListener listener, final int code, final String msg) {
        MAIN.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onRequestFailed(code, msg);
            }
        });
    }
}
