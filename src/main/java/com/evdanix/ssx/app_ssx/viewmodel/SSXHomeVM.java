/*
 * Sends every home request through the same answer pipeline. The server's envelope is unwrapped
 * into its data, a refusal becomes an error, delivery moves to the main thread, and each stream is
 * cut short once release is called. Callers subscribe to the returned Observables themselves; the
 * view model keeps no results and no subscriptions.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.app_ssx.api.ApiClient;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import android.content.Context;

import com.evdanix.ssx.lib_common.ssx.bean.MockConfig;
import com.evdanix.ssx.lib_common.ssx.bean.MockTipBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.UserSpecialArea;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.subjects.CompletableSubject;

import java.util.List;

/**
 * The home data of the current sku: its public classes, videos, mock exams, and the user's clock-ins and special areas.
 */
public class SSXHomeVM extends BaseViewModel {
    /**
     * Shared by every request that answer builds. Once completed it stays completed, so any
     * request made after release completes at once with no data.
     */
    private final CompletableSubject released = CompletableSubject.create();

    /**
     * Loads the current sku's public classes for the user; the request ends when the view model is released.
     */
    public Observable<List<PubicClassBean>> getPublicClasses(int userId) {
        // The sku comes from CourseUtils rather than from the caller; only the user id is passed
        // in.
        return answer(ApiClient.getInstance().getService().getPublicClasses(CourseUtils.getSkuId(), userId));
    }

    /** The free video courses of the app type's sku, or of the subject for app type 8. */
    public Observable<List<VideoCourses>> getVideoCourses(int appType, int id) {
        return answer(ApiClient.getInstance().getService().getVideoCourses(appType, id));
    }

    /** The skus whose special area the user has opened. */
    public Observable<UserSpecialArea> getUserSpecialArea(Context context, long userId, int appType) {
        return answer(ApiClient.getInstance().getService().getUserSpecialArea(userId, appType));
    }

    /** The user's clock-in count. */
    public Observable<SignReturns> getSignReturns(long userId) {
        return answer(ApiClient.getInstance().getService().getSignReturns(userId));
    }

    /** The mock-exam switches of a sku. */
    public Observable<MockConfig> getMockConfig(int skuId) {
        return answer(ApiClient.getInstance().getService().getMockConfig(skuId));
    }

    /** The mock-exam and score-estimate popups of a sku. */
    public Observable<MockTipBean> getMockTips(int skuId) {
        return answer(ApiClient.getInstance().getService().getMockTips(skuId));
    }

    /** Whether the user has received the gift of an activity. */
    public Observable<Boolean> checkActivityReceived(int activityId) {
        // The user id is taken from CourseUtils, not from the caller.
        return answer(ApiClient.getInstance().getService().checkActivityReceived(CourseUtils.getUserId(), activityId));
    }

    /** The answer's data on the main thread; a state other than 0 (or no data) is an error. */
    private <T> Observable<T> answer(Observable<BaseModel<T>> request) {
        // takeUntil comes before the thread switch, so release ends the stream whether or not the
        // answer has arrived. A stream ended this way completes and does not report an error.
        return request
                .map(model -> {
                    // Example: state 0 with data passes the data on. State 0 with null data, or
                    // any other state, fails with the server's stateInfo as the message, which
                    // reaches subscribers in onError.
                    if (model.getState() != 0 || model.getResInfo() == null) {
                        throw new IllegalStateException(model.getStateInfo());
                    }
                    return model.getResInfo();
                })
                .takeUntil(released.toObservable())
                .compose(RxSchedulers.compose());
    }

    /** Ends the requests under way. */
    public void release() {
        // Calling this again does nothing, because a completed subject ignores further events.
        released.onComplete();
    }
}
