/*
 * Holds one shared OkHttp client and a main-thread Handler, and runs GET, form POST, JSON POST and
 * multipart upload requests through them asynchronously. init must run before any request, because
 * every request path uses the client and every outcome uses the handler. accessNetwork checks
 * connectivity and then picks a builder by method and post type. Each builder except the upload
 * rewrites the URL toward https, builds the Request and passes it to enqueue. enqueue maps OkHttp
 * outcomes to numeric codes, and sendHttpStatusMsg posts them to the main thread, where the
 * listener receives either the body text or a code and message.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;
import com.bokecc.sskt.base.common.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpUtil {

    /**
     * Both statics are set only by init and are null before it. enqueue and sendHttpStatusMsg
     * dereference them without checks, so even a no-network report throws if init has not run.
     */
    private static OkHttpClient mHttpClient;
    private static Handler mOkHandler;

    private static final String TAG = OKHttpUtil.class.getSimpleName();

    /**
     * Codes passed through sendHttpStatusMsg. 200 carries the body, and 1001 to 1004 name local
     * failure kinds that reach onFailed. 2001 marks cancellation and is never delivered.
     */
    private static final int STATUS_OK = 200;
    private static final int ERROR_CODE_NO_NETWORK = 1001;
    private static final int ERROR_CODE_NETWORK_EXCEPTION = 1002;
    private static final int ERROR_CODE_RESPONSE_EXCEPTION = 1003;
    private static final int ERROR_CODE_URL_EMPTY = 1004;
    private static final int REQUEST_CANCEL = 2001;

    /**
     * Media type used for the JSON POST body in postJson.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OKHttpUtil(){
        throw new UnsupportedOperationException();
    }

    /**
     * Creates the shared client and the main-thread handler. Calling it again replaces both, while
     * calls already started keep the client that created them.
     */
    public static void init(){
        // All three timeouts are 10 seconds (10 * 1000 ms).
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);

        // 请求拦截（添加缓存头）
        builder.addNetworkInterceptor(new NetInterceptor());

        // A TLS 1.2-only spec, added alongside the broader compatible spec.
        ConnectionSpec specTLS_1_2 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();
        ConnectionSpec specBase = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .build();
        ArrayList<ConnectionSpec> specs = new ArrayList<>();
        specs.add(specBase);
        specs.add(specTLS_1_2);
        // CLEARTEXT in the list is what lets plain http URLs connect at all. Uploads rely on it
        // because their URL is not rewritten to https.
        specs.add(ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(specs);

        // Lets OkHttp retry after a connection failure before onFailure is reported.
        builder.retryOnConnectionFailure(true);

        mHttpClient = builder.build();

        // Bound to the main looper, so every listener callback runs on the UI thread.
        mOkHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Returns the started Call so the caller can cancel it. Returns null when nothing was sent: no
     * network, an empty URL, or a GET URL that could not be parsed.
     */
    public static Call accessNetwork(Context context, final OKHttpOptions options,
                                 final OKHttpStatusListener statusListener) {
        // With no network, the listener gets code 1001 and no request is built.
        if (!NetUtil.isNetworkAvailable(context)) {
            sendHttpStatusMsg(ERROR_CODE_NO_NETWORK, null,
                    "设备没有连接到网络,请检查!!!", statusListener);
            return null;
        }
        // POST 请求
        if (options.getMethod() == 2) {
            // Inside the POST branch, postType 0 sends a JSON body and any other value sends a
            // form body.
            if (options.getPostType() == 0) {
                return postJson(options, statusListener);
            } else {
                return postFrom(options, statusListener);
            }
        } else {
            // Any method value other than 2 is sent as a GET.
            return get(options, statusListener);
        }
    }

    // 文件上传
    private static void _updateFile(Context context, String url, File file, Map<String, String> params,
                                   OKHttpStatusListener statusListener, ProgressListener progressListener) {

        // The URL and file are checked before connectivity. Bad arguments therefore throw on the
        // calling thread, even when offline, instead of reaching the listener.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url is null");
        }
        if (file == null) {
            throw new NullPointerException("file is null");
        }

        // Being offline is reported through the listener, not thrown.
        if (!NetUtil.isNetworkAvailable(context)) {
            sendHttpStatusMsg(ERROR_CODE_NO_NETWORK, null,
                    "设备没有连接到网络,请检查!!!", statusListener);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Extra form fields are added before the file part. A null map sends the file alone.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The file part is named file, carries the file's own name, and is labelled with the JSON
        // media type.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file));

        RequestBody requestBody;
        // Without a progress listener the multipart body is sent as is. With one, BodyFactory
        // wraps it so that upload bytes are counted as they are written.
        if (progressListener == null) {
            requestBody = builder.build();
        } else {
            requestBody = BodyFactory.getBodyWithProgress(builder.build(), progressListener);
        }
        // The upload URL is used as given and does not go through getHttpsUrl.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The Call is not returned, so callers cannot cancel an upload.
        enqueue(request, statusListener);
    }

    public static void updateFileWithProgress(Context context, String url, File file, Map<String, String> params,
                                              OKHttpStatusListener statusListener, ProgressListener progressListener) {
        _updateFile(context, url, file, params, statusListener, progressListener);
    }

    /**
     * Same upload, without progress reporting.
     */
    public static void updateFile(Context context, String url, File file, Map<String, String> params,
                                  OKHttpStatusListener statusListener) {
        _updateFile(context, url, file, params, statusListener, null);
    }

    private static String getHttpsUrl(String url) {
        String httpsUrl;
        if (url.startsWith("https://")) {
            httpsUrl = url;
        } else if (url.startsWith("http:")) {
            httpsUrl = "https" + url.substring(url.indexOf(":"));
        } else {
            httpsUrl = url;
        }
        return httpsUrl;
    }

    /**
     * Builds a form-encoded POST. Each value is converted with String.valueOf, so a null value is
     * sent as the text null.
     */
    private static Call postFrom(OKHttpOptions options, final OKHttpStatusListener statusListener) {
        if (TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null,
                    "url == null", statusListener);
            return null;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty map sends an empty form body.
        if (options.getParams() != null && options.getParams().size() >= 1) {
            for (Map.Entry<String, Object> entry : options.getParams().entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .post(body)
                .url(getHttpsUrl(options.getUrl()))
                .build();
        return enqueue(request, statusListener);
    }

    /**
     * Builds a JSON object from the map, so values keep their JSON types instead of being turned
     * into text.
     */
    private static Call postJson(OKHttpOptions options, final OKHttpStatusListener statusListener) {
        if (TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null,
                    "url == null", statusListener);
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        if (options.getParams() != null && options.getParams().size() >= 1) {
            for (Map.Entry<String, Object> entry : options.getParams().entrySet()) {
                // A key whose put throws is logged and left out, and the other keys are still
                // sent.
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .post(body)
                .url(getHttpsUrl(options.getUrl()))
                .build();
        return enqueue(request, statusListener);
    }

    /**
     * Builds a GET with the no-cache directive, appending query parameters only when the map is
     * non-empty.
     */
    private static Call get(OKHttpOptions options, final OKHttpStatusListener statusListener) {
        if (TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null,
                    "url == null", statusListener);
            return null;
        }
        String url = getHttpsUrl(options.getUrl());
        if (options.getParams() != null && options.getParams().size() >= 1) {
            url = getCompleteUrl(url, options.getParams());
        }
        // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse. That case
        // is reported as code 1004 with the builder's message, and null is returned.
        try {
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .cacheControl(new CacheControl.Builder()
                            .noCache()
                            .build())
                    .build();
            return enqueue(request, statusListener);
        } catch (IllegalArgumentException | NullPointerException e) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null,
                    e.getMessage(), statusListener);
            return null;
        }
    }

    /**
     * Starts the call asynchronously and returns it at once. OkHttp runs the callbacks on its own
     * worker thread, so each outcome is re-posted through sendHttpStatusMsg.
     */
    private static Call enqueue(Request request, final OKHttpStatusListener statusListener) {
        Call call = mHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also ends up here. It is mapped to 2001, which
                // sendHttpStatusMsg drops.
                if (call.isCanceled()) {
                    sendHttpStatusMsg(REQUEST_CANCEL, null,
                            null, statusListener);
                } else {
                    LogUtil.e(TAG, call.request().toString() + " - " + e.toString());
                    sendHttpStatusMsg(ERROR_CODE_NETWORK_EXCEPTION, null,
                            "请求失败,请重试", statusListener);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call.isCanceled()) {
                    sendHttpStatusMsg(REQUEST_CANCEL, null,
                            null, statusListener);
                } else {
                    // isSuccessful covers any 2xx status. The body is read fully here on the
                    // worker thread and delivered as 200 whatever the actual 2xx code was.
                    if (response.isSuccessful()) {
                        sendHttpStatusMsg(STATUS_OK, response.body().string(),
                                null, statusListener);
                    } else {
                        // A non-2xx response is logged with its status message and reaches the
                        // listener as 1003, without its body.
                        LogUtil.e(TAG, "[ " + response.message() + " ]");
                        sendHttpStatusMsg(ERROR_CODE_RESPONSE_EXCEPTION, null,
                                "响应失败", statusListener);
                    }
                }
            }
        });
        return call;
    }

    /**
     * 根据传入的证书创建 SSLSocketFactory
     *
     * @param inputStream
     * @return
     */
    private static SSLSocketFactory getSSLSocletFactory(InputStream inputStream) {
        // Builds a socket factory that trusts only the one X.509 certificate read from the stream.
        // The certificate is placed in an empty keystore under the alias ca, and that keystore's
        // trust managers initialise a TLS context.
        try {
            // 读取传入的证书
            Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
            inputStream.close();

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore, so the given certificate is the only trusted
            // entry.
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", ca);

            //处理证书
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            //获取安全协议
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 使用包含该证书的 TrustManagers 来初始化此上下文
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            //通过SSLContext获取SSLSocketFactory对象
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure is printed and then rethrown as a RuntimeException, so the method never
        // returns null.
        throw new RuntimeException();
    }

    /**
     * Joins the entries as key=value pairs separated by &, removes the trailing & and appends the
     * result after ?. For example, {a=1, b=x} gives url?a=1&b=x in the map's iteration order. Keys
     * and values are appended as raw text. Callers pass only non-empty maps: with an empty map the
     * delete would start at index -1 and throw.
     */
    private static String getCompleteUrl(String url, Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
            builder.append("&");
        }
        return url + "?" + builder.delete(builder.length() - 1, builder.length()).toString();
    }

    /**
     * Every outcome, including ones found on the caller's thread such as no network, is posted to
     * the main handler. The listener is therefore always called later on the UI thread, never
     * inside the call that caused it.
     */
    private static void sendHttpStatusMsg(final int code, final String
            result, final String errorMsg, final OKHttpStatusListener statusListener) {
        mOkHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null listener makes the request fire-and-forget.
                if (statusListener == null) {
                    return;
                }
                switch (code) {
                    case STATUS_OK:
                        statusListener.onSuccessed(result);
                        break;
                    case REQUEST_CANCEL:
                        // 请求取消时不回调
                        break;
                    // Any code other than 200 and 2001 goes to onFailed along with its message.
                    default:
                        statusListener.onFailed(code, errorMsg);
                }
            }
        });
    }

    private static final class NetInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request request = chain.request();
            Response response = chain.proceed(request);

            return response
                    .newBuilder()
                    .header("Cache-Control", new CacheControl.Builder()
                            .noCache()
                            .build()
                            .toString())
                    .header("Connection", "close")
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
