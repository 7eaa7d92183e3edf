package com.evdanix.tool_core.api;

import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Requests to the app's API that the modules share.
 */
public class ReuseCoreApi {

    interface Service {
        @FormUrlEncoded
        @POST("audio/getAudioUrl")
        Observable<BaseModel<AudioUrlInfoEntity>> getAudioUrl(@Field("resourceId") int resourceId);
    }

    private static Service service;

    private static synchronized Service service() {
        if (service == null) {
            service = HttpConfig.getInstance().create(Service.class, "https://api.example/");
        }
        return service;
    }

    /** The address of the audio resource; the callbacks run on the main thread. */
    public static void getAudioUrl(int resourceId, final MVPModelCallbacks callbacks) {
        service().getAudioUrl(resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getState() == 0) {
                        callbacks.onSuccess(model.getResInfo());
                    } else {
                        callbacks.onException(model);
                    }
                }, callbacks::onError);
    }
}
