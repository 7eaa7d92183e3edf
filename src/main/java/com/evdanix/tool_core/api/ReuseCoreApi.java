/*
 * Wraps one lazily built Retrofit service for the endpoints the modules share and turns each
 * answer into calls on the caller's callback. Every request but completeTasks subscribes on the io
 * scheduler, and those with a callback observe on the main thread. An answer counts as success
 * only when the BaseModel state is 0, and most methods also need its data to be non-null.
 * getExamQuery also keeps its result in a static list, and getMapJson writes files before having
 * two helpers reload them.
 */
package com.evdanix.tool_core.api;

import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.tool_core.callback.AdCallBack;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.DictHelper;
import com.evdanix.tool_core.helper.JobDataHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.JsonObject;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests to the app's API that the modules share.
 */
public class ReuseCoreApi {

    interface Service {
        @FormUrlEncoded
        @POST("audio/getAudioUrl")
        Observable<BaseModel<AudioUrlInfoEntity>> getAudioUrl(@Field("resourceId") int resourceId);

        @FormUrlEncoded
        @POST("opencourse/getLivingDateById")
        Observable<BaseModel<OpenClassesEntity>> getLivingDateById(@Field("classId") long classId);

        @FormUrlEncoded
        @POST("banner/getBanner")
        Observable<BaseModel<List<BannerEntity>>> getBanner(@Field("appType") int appType, @Field("skuId") int skuId,
                                                            @Field("position") int position, @Field("audience") int audience);

        @POST("live/getRedCopywritings")
        Observable<BaseModel<ArrayList<String>>> getRedCopywritings();

        @FormUrlEncoded
        @POST("task/completeTasks")
        Observable<BaseModel<Object>> completeTasks(@Field("userId") long userId, @Field("taskType") int taskType,
                                                    @Field("taskId") int taskId);

        @POST("resume/getMapJson")
        Observable<BaseModel<JsonObject>> getMapJson();
    }

    /** The texts of the live room's red packets, once loaded. */
    public static ArrayList<String> livePlayRedCopywritings = new ArrayList<>();

    private static Service service;

    /**
     * Synchronized so that concurrent first calls still create the service once; every request
     * path above is resolved against this fixed base address.
     */
    private static synchronized Service service() {
        if (service == null) {
            service = HttpConfig.getInstance().create(Service.class, "https://api.example/");
        }
        return service;
    }

    /** Reports a task of the user done (e.g. type 4, a share); the answer is not waited for. Call it off the main thread. */
    public static void completeTasks(long userId, int taskType, int taskId) {
        // No scheduler is set, so the request runs on the subscribing thread, and both the result
        // and any error end in empty handlers.
        service().completeTasks(userId, taskType, taskId).subscribe(model -> { }, e -> { });
    }

    /** The address of the audio resource; the callbacks run on the main thread. */
    public static void getAudioUrl(int resourceId, final MVPModelCallbacks callbacks) {
        service().getAudioUrl(resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // State 0 hands over resInfo even when it is null; any other state passes the
                    // whole model to onException, and transport or parse errors go to onError.
                    if (model.getState() == 0) {
                        callbacks.onSuccess(model.getResInfo());
                    } else {
                        callbacks.onException(model);
                    }
                }, callbacks::onError);
    }

    /** The open class of the id; the callback runs on the main thread. The request joins disposables when given. */
    public static void getLivingDateById(long classId, final DataCallBack<OpenClassesEntity> callback,
                                         CompositeDisposable disposables) {
        // The Disposable is kept only so it can join the caller's set; clearing that set drops a
        // pending answer before the callback runs.
        Disposable request = service().getLivingDateById(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // A missing body counts as no data, like a non-zero state; type is always 0
                    // and isCache false.
                    if (model.getState() == 0 && model.getResInfo() != null) {
                        callback.successCallBack(model.getResInfo(), 0, false);
                    } else {
                        callback.noDataCallBack(0, false);
                    }
                }, error -> callback.noNetCallBack(0, false));
        if (disposables != null) {
            disposables.add(request);
        }
    }

    /** Loads the red-packet texts into {@link #livePlayRedCopywritings} and hands them on (main thread). */
    public static void getExamQuery(final MVPModelCallbacks callbacks) {
        service().getRedCopywritings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getState() == 0 && model.getResInfo() != null) {
                        // The static list is replaced rather than filled, so a caller still
                        // holding the old list keeps the old texts.
                        livePlayRedCopywritings = model.getResInfo();
                        callbacks.onSuccess(model.getResInfo());
                    } else {
                        callbacks.onException(model);
                    }
                }, callbacks::onError);
    }

    /** The banners of an ad position for the app, sku and audience (1 plain, 2 VIP users); the callback runs on the main thread. */
    public static void getBanner(int appType, int skuId, final int position, int audience, final AdCallBack callBack) {
        service().getBanner(appType, skuId, position, audience)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // An empty list also counts as no data, so successAdCallBack always gets at
                    // least one banner; position is echoed back so one callback can serve several
                    // slots.
                    if (model.getState() == 0 && model.getResInfo() != null && !model.getResInfo().isEmpty()) {
                        callBack.successAdCallBack(position, model.getResInfo());
                    } else {
                        callBack.noDataAdCallBack(position);
                    }
                }, error -> callBack.noNetAdCallBack(position));
    }

    /**
     * Loads the resume data (the dictionary, the job categories and the city list), keeps a copy of
     * each list where the pickers read it and has the dictionary and the jobs read again.
     */
    public static void getMapJson() {
        // No observeOn: the file writes and the reloads run on the io thread, and an exception
        // thrown in them reaches the empty error handler.
        service().getMapJson()
                .subscribeOn(Schedulers.io())
                .subscribe(model -> {
                    if (model.getState() == 0 && model.getResInfo() != null) {
                        // Each key present is written as its JSON text in UTF-8 to the path
                        // getResumeDataPath gives for that name; a missing key keeps the old file,
                        // e.g. an answer with only "dict" and "city" leaves the job file as it
                        // was.
                        for (String name : new String[]{"dict", "job", "city"}) {
                            if (model.getResInfo().has(name)) {
                                FileUtils.writeBytes(model.getResInfo().get(name).toString().getBytes(StandardCharsets.UTF_8),
                                        new File(FileUtils.getResumeDataPath(name)));
                            }
                        }
                        // Runs after all the writes so both helpers read the new files; it runs
                        // even when no key was present.
                        DictHelper.getInstance().reload();
                        JobDataHelper.getInstance().reload();
                    }
                }, e -> { });
    }
}
