/*
 * Runs one network check of the current sku against the user's special areas and reports the
 * outcome to a callback.
 */
package com.evdanix.specialarea.helper;

import com.evdanix.ssx.app_ssx.api.ApiClient;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.net.RxSchedulers;

import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * Entry point of the special-area module.
 */
public class SpecialAreaHelper {

    /**
     * Checks whether the current sku has a special area: whether it is among the user's special areas
     * (the ones the home's function centre loads). The areas name no chapter, so the chapter is 0. An
     * error answer or a failed request reports an error.
     */
    public static void check(SpecialAreaCallback callback) {
        // A null callback means nothing is requested at all.
        if (callback == null) {
            return;
        }
        // The sku is read before the request starts. If the sku is switched while the request is
        // in flight, the answer is checked against the old sku.
        int sku = CommonUtils2.getSkuId(ContextHelper.context());
        ApiClient.getInstance().getService()
                .getUserSpecialArea(LoginHelper.getInstance().getUserId(), BuildManager.getInstance().getAppType())
                .compose(RxSchedulers.compose())
                .subscribe(model -> {
                    // State 0 with a non-null resInfo counts as success. Any other state, or a
                    // missing resInfo, goes to onError.
                    if (model.getState() == 0 && model.getResInfo() != null) {
                        // The int sku is boxed for contains, so the match relies on Integer
                        // equality.
                        callback.onResult(model.getResInfo().getSkuIds().contains(sku), 0);
                    } else {
                        callback.onError();
                    }
                }, e -> callback.onError());
    }
}
