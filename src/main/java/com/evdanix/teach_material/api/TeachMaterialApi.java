/*
 * A Retrofit interface that ServiceGenerator turns into a client; the list arrives wrapped in the
 * tool_core BaseModel.
 */
package com.evdanix.teach_material.api;

import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The books and materials of a sku, a page at a time.
 */
public interface TeachMaterialApi {

    /**
     * Sent form-encoded as skuId, pageIndex and pageSize; TeachMaterialSubFragment asks only for
     * page 1 with PAGE_SIZE items.
     */
    @FormUrlEncoded
    @POST("ssx/material/getMaterials")
    Observable<BaseModel<List<MaterialBean>>> getMaterials(@Field("skuId") int skuId, @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize);
}
