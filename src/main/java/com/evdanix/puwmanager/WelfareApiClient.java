/*
 * Builds and caches a Retrofit service for fetching new-user welfare data, and picks API and image
 * hosts from the id returned by AppTypeHelper2.getApiEnv. getWelfareService creates an
 * OkHttpClient with two interceptors, a Gson converter and an RxJava2 call adapter. It stores the
 * Retrofit and the service in static fields and returns the same service on later calls.
 */
package com.evdanix.puwmanager;

import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * describe ：请求
 */
public class WelfareApiClient {

    public static BeginnerWelfareService welfareService;

    public static Retrofit retrofit;

    public static String getBaseUrl() {

        int appType = AppTypeHelper2.getApiEnv();
        String BASE_URL = "http://api.edu-app.example/";
        // Any id not matched by a case keeps the initial host, which is the same as the first
        // case.
        switch (appType) {
            case 258546:
                BASE_URL = "http://api.edu-app.example/";
                break;
            case 127474:
                BASE_URL = "http://api.test.edu-app.example/";
                break;
            case 193010:
                BASE_URL = "http://api.rd.edu-app.example/";
                break;
        }

        return BASE_URL;
    }

    private static String getImageBaseUrl() {

        int appType = AppTypeHelper2.getApiEnv();
        String BASE_URL = null;
        // Unlike getBaseUrl, an unmatched id leaves the result null.
        switch (appType) {
            case 258546:
                BASE_URL = "http://tu.edu-app.example/";
                break;
            case 127474:
                BASE_URL = "http://tu.test.edu-app.example/";
                break;
            case 193010:
                BASE_URL = "http://tu.rd.edu-app.example/";
                break;
        }

        return BASE_URL;
    }


    public static String resolveUrl(String url) {

        // Any value beginning with "http", https included, is returned unchanged. Otherwise the
        // image host is prepended, so "a/b.png" becomes the image base followed by "a/b.png".
        if (url.startsWith("http")) {

            return url;
        } else {
            return getImageBaseUrl() + url;
        }


    }


    public static BeginnerWelfareService getWelfareService() {
        // Both static fields are rebuilt whenever either one is null.
        if (retrofit == null || welfareService == null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();
                //创建默认的 OKHttpClient 客户端
                // 签名拦截器
                RequestInspector inspector = new RequestInspector();

                OkHttpClient client = null;
                client = new OkHttpClient.Builder()
                        .addInterceptor(inspector)
                        .addInterceptor(new RequestLogInspector())
                        .build();

                retrofit = new Retrofit.Builder()
                        .baseUrl(HttpConfig.resolve(getBaseUrl()))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                welfareService = retrofit.create(BeginnerWelfareService.class);
            } catch (Exception e) {
                // A build failure is only printed, and the method then returns whatever
                // welfareService holds, possibly null.
                e.printStackTrace();
            }
        }
        return welfareService;
    }


    public interface BeginnerWelfareService {
        /**
         * The path begins with "/", so Retrofit resolves it from the host root and ignores any
         * path in the base URL. Both ints are sent as form fields.
         */
        @FormUrlEncoded
        @POST("/duiaApp/beginnerWelfare")
        Call<BaseModle<List<NewUserWelfare>>> fetchBeginnerWelfare(@Field(("skuId")) int skuId, @Field(("appType")) int appType);

    }
}
