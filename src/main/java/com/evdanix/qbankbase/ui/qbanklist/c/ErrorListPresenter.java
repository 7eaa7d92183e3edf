/*
 * Does for the wrong-question book what the collect presenter does for collected questions,
 * binding both requests to the given fragment's view.
 */
package com.evdanix.qbankbase.ui.qbanklist.c;

import com.evdanix.qbankbase.a.QbankApi;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.qbanklist.a.ErrorListContract;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;

import java.util.Map;

/** Loads the user's wrong questions page by page, and removes one. */
public class ErrorListPresenter {

    private final ErrorListContract.View view;

    public ErrorListPresenter(ErrorListContract.View view) {
        this.view = view;
    }

    public void loadErrorList(QbankBaseFragment fragment, Map<String, Object> params, boolean loadMore) {
        // Adds userId to the caller's map, so a map kept for paging still holds that key on later
        // pages.
        params.put("userId", UserInfoHelper.getUserId());
        ServiceGenerator.getService(QbankApi.class).errorList(params)
                .compose(RxSchedulers.compose())
                .compose(fragment.bindToLifecycle())
                .subscribe(model -> {
                    // Non-zero states and stream errors both end in errorListFailure, so the view
                    // has one failure path for either.
                    if (model.getState() == 0) {
                        view.errorListSuccess(model.getResInfo(), loadMore);
                    } else {
                        view.errorListFailure(loadMore);
                    }
                }, e -> view.errorListFailure(loadMore));
    }

    public void removeError(QbankBaseFragment fragment, Map<String, Object> params) {
        params.put("userId", UserInfoHelper.getUserId());
        ServiceGenerator.getService(QbankApi.class).removeError(params)
                .compose(RxSchedulers.compose())
                .compose(fragment.bindToLifecycle())
                .subscribe(model -> {
                    // removeSuccess fires only on state 0; other states and errors call nothing on
                    // the view.
                    if (model.getState() == 0) {
                        view.removeSuccess();
                    }
                }, e -> { });
    }
}
