/*
 * Sends the open-class share-info request through a Retrofit service from ServiceGenerator and
 * hands the answer to the caller's BaseObserver.
 */
package com.evdanix.opencourse.api;

import com.evdanix.opencourse.bean.ShareInfoEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Requests of the open-class module. */
public class OpenCourseApiHelper {

    /**
     * A Retrofit interface: the POST goes as a form with the single field shareType, and the
     * answer comes wrapped in BaseModel.
     */
    interface Service {
        @FormUrlEncoded
        @POST("opencourse/getShareInfo")
        Observable<BaseModel<ShareInfoEntity>> getShareInfo(@Field("shareType") int shareType);
    }

    /** The share content of the kind (8: the open classes); the observer runs on the main thread. */
    public static void getShareInfo(int shareType, BaseObserver<ShareInfoEntity> observer) {
        // The service is fetched from ServiceGenerator on each call; the request is only sent when
        // subscribe runs, because Retrofit's Observable is cold.
        ServiceGenerator.getService(Service.class).getShareInfo(shareType)
                .compose(RxSchedulers.compose())
                .subscribe(observer);
    }
}
