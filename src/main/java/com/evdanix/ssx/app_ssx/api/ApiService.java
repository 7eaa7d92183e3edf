package com.evdanix.ssx.app_ssx.api;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's own API: form POSTs answered with {state, stateInfo, resInfo}.
 */
public interface ApiService {

    /**
     * The skus (exam subjects) offered for an app type.
     */
    @FormUrlEncoded
    @POST("ssx/sku/getBigMainList")
    Observable<BaseModel<List<BigMainBean>>> getBigMainList(@Field("appType") int appType);
}
