/*
 * Turns the service's envelope into the list alone. A non-zero state or a missing resInfo becomes
 * an error whose message is stateInfo, and results come back on the main thread, which
 * SkuDataManager's callbacks rely on.
 */
package com.evdanix.ssx.app_ssx.repository;

import com.evdanix.ssx.app_ssx.api.ApiClient;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

public class BigMainRepository {

    /**
     * The sku list of an app type, delivered on the main thread; a state other than 0 is an error.
     */
    public Observable<List<BigMainBean>> getBigMainList(int appType) {
        return ApiClient.getInstance().getService().getBigMainList(appType)
                .map(model -> {
                    // State 0 with a null resInfo also fails, so subscribers never receive a null
                    // list.
                    if (model.getState() != 0 || model.getResInfo() == null) {
                        throw new IllegalStateException(model.getStateInfo());
                    }
                    return model.getResInfo();
                })
                .compose(RxSchedulers.compose());
    }
}
