/*
 * Runs the collected-list and remove requests and reports their results to its view. The load
 * takes a lifecycle transformer directly, while the removal takes the fragment and binds to it.
 * Both add userId to the caller's map before sending.
 */
package com.evdanix.qbankbase.ui.qbanklist.c;

import com.evdanix.qbankbase.a.QbankApi;
import com.evdanix.qbankbase.bean.CollectListVo;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.qbanklist.a.CollectListContract;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;

import java.util.Map;

import io.reactivex.ObservableTransformer;

/** Loads the user's collected questions page by page, and removes one. */
public class CollectListPresenter {

    private final CollectListContract.View view;

    public CollectListPresenter(CollectListContract.View view) {
        this.view = view;
    }

    public void loadCollectList(ObservableTransformer<BaseModel<CollectListVo>, BaseModel<CollectListVo>> lifecycle,
                                Map<String, Object> params, boolean loadMore) {
        // Writes into the caller's map, so that map gains userId, and reusing it just overwrites
        // that key.
        params.put("userId", UserInfoHelper.getUserId());
        ServiceGenerator.getService(QbankApi.class).collectList(params)
                .compose(RxSchedulers.compose())
                .compose(lifecycle)
                .subscribe(model -> {
                    // State 0 counts as success; any other state and any stream error both go to
                    // the failure callback with the same loadMore.
                    if (model.getState() == 0) {
                        view.collectListSuccess(model.getResInfo(), loadMore);
                    } else {
                        view.collectListFailure(loadMore);
                    }
                }, e -> view.collectListFailure(loadMore));
    }

    public void removeCollect(QbankBaseFragment fragment, Map<String, Object> params) {
        params.put("userId", UserInfoHelper.getUserId());
        ServiceGenerator.getService(QbankApi.class).removeCollect(params)
                .compose(RxSchedulers.compose())
                .compose(fragment.bindToLifecycle())
                .subscribe(model -> {
                    // Only success is reported; a failed removal calls nothing on the view.
                    if (model.getState() == 0) {
                        view.removeSuccess();
                    }
                }, e -> { });
    }
}
