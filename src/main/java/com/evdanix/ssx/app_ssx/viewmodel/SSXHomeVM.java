package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.app_ssx.api.ApiClient;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.subjects.CompletableSubject;

import java.util.List;

/**
 * The home data of the current sku: its public classes.
 */
public class SSXHomeVM extends BaseViewModel {
    private final CompletableSubject released = CompletableSubject.create();

    /**
     * Loads the current sku's public classes for the user; the request ends when the view model is released.
     */
    public Observable<List<PubicClassBean>> getPublicClasses(int userId) {
        return ApiClient.getInstance().getService().getPublicClasses(CourseUtils.getSkuId(), userId)
                .map(model -> {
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
        released.onComplete();
    }
}
