/*
 * Requests a sku's picture categories and unwraps the server envelope into its data on the main
 * thread. Nothing here ends these requests early, so each subscriber must dispose its own
 * subscription.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.app_ssx.api.ApiClient;
import com.evdanix.ssx.lib_common.ssx.bean.PicCategories;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

/**
 * The inspiration library of a sku.
 */
public class SSXInspirationVM extends BaseViewModel {

    /** The sku's categories on the main thread; a state other than 0 is an error. */
    public Observable<List<PicCategories>> getInspirations(int skuId) {
        return ApiClient.getInstance().getService().getInspirations(skuId)
                .map(model -> {
                    // State 0 with data passes through. Any other state, or null data, becomes an
                    // error that carries the server's stateInfo.
                    if (model.getState() != 0 || model.getResInfo() == null) {
                        throw new IllegalStateException(model.getStateInfo());
                    }
                    return model.getResInfo();
                })
                .compose(RxSchedulers.compose());
    }
}
