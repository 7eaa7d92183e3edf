/*
 * A Retrofit service with two form-encoded POST calls. Their paths resolve against the base URL of
 * whichever Retrofit instance creates the service, and each call emits a BaseModel wrapping a list
 * of videos.
 */
package com.evdanix.module_frame.wulivideo;

import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The teacher-says API: the videos of a sku, and a user's favourites. */
public interface TSpeakApi {

    /**
     * skuId travels as a form field in the request body, not in the path.
     */
    @FormUrlEncoded
    @POST("tspeak/getVideos")
    Observable<BaseModel<List<TSpeakVideo>>> getVideos(@Field("skuId") long skuId);

    @FormUrlEncoded
    @POST("tspeak/getCollects")
    Observable<BaseModel<List<TSpeakVideo>>> getCollects(@Field("userId") long userId);
}
