package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.app_ssx.api.ApiClient;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

import io.reactivex.Observable;

/**
 * The user's data that the main screen and the user centre show.
 */
public class SSXUserInfoVM extends BaseViewModel {

    /**
     * The largest renewal coupon the user may claim for the sku; an error when there is none. The caller picks the
     * threads.
     */
    public Observable<MaxBookCouponBean> getMaxBookCoupon(String token, int appType, int skuId) {
        return ApiClient.getInstance().getService().getMaxBookCoupon(token, appType, skuId)
                .map(model -> {
                    if (model.getState() != 0 || model.getResInfo() == null) {
                        throw new IllegalStateException(model.getStateInfo());
                    }
                    return model.getResInfo();
                });
    }
}
