/*
 * Builds each request with ServiceGenerator and hands the answer to the caller's callbacks. The
 * forum request goes to the forum base url through a custom service, and the question-bank one
 * goes to the default service. Both pass through request, which caches a successful answer before
 * handing it on. The video permission check subscribes directly and is never cached.
 */
package com.evdanix.ai_class.ui.learningrecord.model;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.tool_core.helper.NetCacheHelper;
import com.evdanix.tool_core.helper.UrlHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Fetches the records; a forum or question-bank answer is also kept in NetCacheHelper under the
 * key of its url and fields, where the presenter looks first.
 */
public class LearningRecordModelImpl implements LearningRecordModel {

    @Override
    public void getBbsRecords(int uid, int ut, MVPModelCallbacks<List<BbsRecordBean>> callbacks) {
        // The cache key's fields must match the request's own uid and ut, so a reader building the
        // same key finds this answer; the ints become strings by concatenation with an empty
        // string.
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + uid);
        params.put("ut", "" + ut);
        request(ServiceGenerator.getCustomService(UrlHelper.getBbsBaseUrl(), ClassApi.class).getBbsData(uid, ut),
                NetCacheHelper.getCacheKey(UrlHelper.getBbsBaseUrl() + "duiaBbs/bbsTopic/m-v-t", params), callbacks);
    }

    @Override
    public void getTikuRecords(int userId, int studentId, MVPModelCallbacks<List<TikuRecordBeanV3>> callbacks) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("studentId", "" + studentId);
        // Same pattern as the forum request, but the key's url is the default base url plus
        // tiku/tikuRecord-V3.
        request(ServiceGenerator.getService(ClassApi.class).getTestPaperRecord(userId, studentId),
                NetCacheHelper.getCacheKey(UrlHelper.getBaseUrl() + "tiku/tikuRecord-V3", params), callbacks);
    }

    @Override
    public void checkVideoPermission(int courseId, int userId, MVPModelCallbacks<Object> callbacks) {
        // Subscribed without request, so nothing is cached; the String data goes to a callback
        // typed Object.
        ServiceGenerator.getService(ClassApi.class).getCourseState(courseId, userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        callbacks.onSuccess(data);
                    }

                    @Override
                    protected void onException(BaseModel<String> model) {
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }
                });
    }

    /**
     * Shared by the two cached requests: it applies the app's RxSchedulers, then forwards
     * BaseObserver's three outcomes to callbacks unchanged.
     */
    private <T> void request(Observable<BaseModel<T>> call, final String cacheKey, final MVPModelCallbacks<T> callbacks) {
        call.compose(RxSchedulers.<BaseModel<T>>compose())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(BaseModel<T> model) {
                        // Only a non-null answer with state 0 is cached; any other answer, such as
                        // a server exception, leaves an older cache entry in place.
                        if (model != null && model.getState() == 0) {
                            NetCacheHelper.putCache(cacheKey, model);
                        }
                        // Caching comes first, then super.onNext gets the answer unchanged, so
                        // BaseObserver's own handling is kept.
                        super.onNext(model);
                    }

                    @Override
                    protected void onSuccess(T data) {
                        callbacks.onSuccess(data);
                    }

                    @Override
                    protected void onException(BaseModel<T> model) {
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }
                });
    }
}
