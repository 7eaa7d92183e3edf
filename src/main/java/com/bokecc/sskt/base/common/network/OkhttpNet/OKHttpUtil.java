package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.c.ab;
import com.bokecc.c.ac;
import com.bokecc.c.ad;
import com.bokecc.c.ag;
import com.bokecc.c.d;
import com.bokecc.c.e;
import com.bokecc.c.f;
import com.bokecc.c.k;
import com.bokecc.c.r;
import com.bokecc.c.v;
import com.bokecc.c.w;
import com.bokecc.c.x;
import com.bokecc.c.y;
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

    private static y mHttpClient;
    private static Handler mOkHandler;

    private static final String TAG = OKHttpUtil.class.getSimpleName();

    private static final int STATUS_OK = 200;
    private static final int ERROR_CODE_NO_NETWORK = 1001;
    private static final int ERROR_CODE_NETWORK_EXCEPTION = 1002;
    private static final int ERROR_CODE_RESPONSE_EXCEPTION = 1003;
    private static final int ERROR_CODE_URL_EMPTY = 1004;
    private static final int REQUEST_CANCEL = 2001;

    private static final w JSON = w.a("application/json; charset=utf-8");

    private OKHttpUtil(){
        throw new UnsupportedOperationException();
    }

    public static void init(){
        y.a_2 builder = new y.a_2()
                .b(10 * 1000, TimeUnit.MILLISECONDS)
                .a(10 * 1000, TimeUnit.MILLISECONDS)
                .c(10 * 1000, TimeUnit.MILLISECONDS);

        // 请求拦截（添加缓存头）
        builder.b(new NetInterceptor());

        k specTLS_1_2 = new k.a_2(k.a)
                .a(ag.TLS_1_2)
                .a();
        k specBase = new k.a_2(k.b)
                .a();
        ArrayList<k> specs = new ArrayList<>();
        specs.add(specBase);
        specs.add(specTLS_1_2);
        specs.add(k.c);
        builder.b(specs);

        builder.a(true);

        mHttpClient = builder.a();

        mOkHandler = new Handler(Looper.getMainLooper());

    }

    public static e accessNetwork(Context context, final OKHttpOptions options,
                                 final OKHttpStatusListener statusListener) {
        if (!NetUtil.isNetworkAvailable(context)) {
            sendHttpStatusMsg(ERROR_CODE_NO_NETWORK, null,
                    "设备没有连接到网络,请检查!!!", statusListener);
            return null;
        }
        // POST 请求
        if (options.getMethod() == 2) {
            if (options.getPostType() == 0) {
                return postJson(options, statusListener);
            } else {
                return postFrom(options, statusListener);
            }
        } else {
            return get(options, statusListener);
        }
    }

    // 文件上传
    private static void _updateFile(Context context, String url, File file, Map<String, String> params,
                                   OKHttpStatusListener statusListener, ProgressListener progressListener) {

        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url is null");
        }
        if (file == null) {
            throw new NullPointerException("file is null");
        }

        if (!NetUtil.isNetworkAvailable(context)) {
            sendHttpStatusMsg(ERROR_CODE_NO_NETWORK, null,
                    "设备没有连接到网络,请检查!!!", statusListener);
            return;
        }
        x.a_2 builder = new x.a_2()
                .a(x.e);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        builder.a("file", file.getName(), ac.create(w.a("application/json; charset=utf-8"), file));

        ac requestBody;
        if (progressListener == null) {
            requestBody = builder.a();
        } else {
            requestBody = BodyFactory.getBodyWithProgress(builder.a(), progressListener);
        }
        ab request = new ab.a_2()
                .a(url)
                .a(requestBody)
                .b();
        enqueue(request, statusListener);
    }

    public static void updateFileWithProgress(Context context, String url, File file, Map<String, String> params,
                                              OKHttpStatusListener statusListener, ProgressListener progressListener) {
        _updateFile(context, url, file, params, statusListener, progressListener);
    }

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

    private static e postFrom(OKHttpOptions options, final OKHttpStatusListener statusListener) {
        if (TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null,
                    "url == null", statusListener);
            return null;
        }
        r.a_2 builder = new r.a_2();
        if (options.getParams() != null && options.getParams().size() >= 1) {
            for (Map.Entry<String, Object> entry : options.getParams().entrySet()) {
                builder.a(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        r body = builder.a();
        ab request = new ab.a_2()
                .a(body)
                .a(getHttpsUrl(options.getUrl()))
                .b();
        return enqueue(request, statusListener);
    }

    private static e postJson(OKHttpOptions options, final OKHttpStatusListener statusListener) {
        if (TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null,
                    "url == null", statusListener);
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        if (options.getParams() != null && options.getParams().size() >= 1) {
            for (Map.Entry<String, Object> entry : options.getParams().entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ac body = ac.create(JSON, jsonObject.toString());
        ab request = new ab.a_2()
                .a(body)
                .a(getHttpsUrl(options.getUrl()))
                .b();
        return enqueue(request, statusListener);
    }

    private static e get(OKHttpOptions options, final OKHttpStatusListener statusListener) {
        if (TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null,
                    "url == null", statusListener);
            return null;
        }
        String url = getHttpsUrl(options.getUrl());
        if (options.getParams() != null && options.getParams().size() >= 1) {
            url = getCompleteUrl(url, options.getParams());
        }
        try {
            ab request = new ab.a_2()
                    .a()
                    .a(url)
                    .a(new d.a_2()
                            .a()
                            .c())
                    .b();
            return enqueue(request, statusListener);
        } catch (IllegalArgumentException | NullPointerException e) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null,
                    e.getMessage(), statusListener);
            return null;
        }
    }

    private static e enqueue(ab request, final OKHttpStatusListener statusListener) {
        e call = mHttpClient.a(request);
        call.a(new f() {
            @Override
            public void onFailure(e call, IOException e) {
                if (call.d()) {
                    sendHttpStatusMsg(REQUEST_CANCEL, null,
                            null, statusListener);
                } else {
                    LogUtil.e(TAG, call.a().toString() + " - " + e.toString());
                    sendHttpStatusMsg(ERROR_CODE_NETWORK_EXCEPTION, null,
                            "请求失败,请重试", statusListener);
                }
            }

            @Override
            public void onResponse(e call, ad response) throws IOException {
                if (call.d()) {
                    sendHttpStatusMsg(REQUEST_CANCEL, null,
                            null, statusListener);
                } else {
                    if (response.c()) {
                        sendHttpStatusMsg(STATUS_OK, response.g().string(),
                                null, statusListener);
                    } else {
                        LogUtil.e(TAG, "[ " + response.d() + " ]");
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
        try {
            // 读取传入的证书
            Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
            inputStream.close();

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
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
        throw new RuntimeException();
    }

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

    private static void sendHttpStatusMsg(final int code, final String
            result, final String errorMsg, final OKHttpStatusListener statusListener) {
        mOkHandler.post(new Runnable() {
            @Override
            public void run() {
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
                    default:
                        statusListener.onFailed(code, errorMsg);
                }
            }
        });
    }

    private static final class NetInterceptor implements v {

        @Override
        public ad intercept(v.a_2 chain) throws IOException {

            ab request = chain.a();
            ad response = chain.a(request);

            return response
                    .h()
                    .a("Cache-Control", new d.a_2()
                            .a()
                            .c()
                            .toString())
                    .a("Connection", "close")
                    .b("Pragma")
                    .a();
        }
    }
}
