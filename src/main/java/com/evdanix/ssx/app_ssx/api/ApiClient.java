/*
 * Singleton that builds the ApiService on first use. getService picks the base url from the build
 * environment on its first call and returns the same service after that.
 */
package com.evdanix.ssx.app_ssx.api;

import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.http.HttpConfig;

public class ApiClient {
    private static final String TAG=ApiClient.class.getSimpleName();
    private ApiService service;

    private ApiClient() {
    }

    /**
     * @return 单例
     */
    public static ApiClient getInstance() {
        // Holder idiom: the JVM creates INSTANCE once, when SingletonHolder is first loaded.
        return SingletonHolder.INSTANCE;
    }

    public ApiService getService(){
        if (service == null) {
            String url;
            // The environment name is compared without case: "release" and "rdtest" each get their
            // own url, and any other name falls to the test url.
            if (BuildManager.getInstance().getEnvironment().equalsIgnoreCase("release")) {
                //正式环境
                url = "https://api.example/";
            } else if (BuildManager.getInstance().getEnvironment().equalsIgnoreCase("rdtest")) {
                url = "http://api.rb.example/";
            } else {
                url = "http://api.test.example/";
            }
            service = HttpConfig.getInstance().create(ApiService.class, url);
        }
        return service;
    }

    static class SingletonHolder {
        static final ApiClient INSTANCE = new ApiClient();
    }
}
