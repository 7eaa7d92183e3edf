/*
 * Loads footprints lazily. The first getFootprints call creates the LiveData and starts a single
 * request, and every later call returns that same LiveData without asking again. Both kinds of
 * request are added to one CompositeDisposable, which is cleared along with the view model.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.ssx.app_ssx.api.ApiClient;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.CommodityInnerVo;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The footprint page's data: the goods the user has looked at in the current sku, loaded when
 * first observed. A failed load gives null.
 */
public class FootPrintVM extends BaseViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private MutableLiveData<List<CommodityInnerVo>> footprints;

    public LiveData<List<CommodityInnerVo>> getFootprints() {
        // Only the first call starts a request. A null value set by a failure or a non-zero state
        // stays, because this instance never requests again.
        if (footprints == null) {
            footprints = new MutableLiveData<>();
            disposables.add(ApiClient.getInstance().getService()
                    .getFootprints(CourseUtils.getUserId(), BuildManager.getInstance().getSkuId())
                    .compose(RxSchedulers.compose())
                    .subscribe(model -> footprints.setValue(model.getState() == 0 ? model.getResInfo() : null),
                            error -> footprints.setValue(null)));
        }
        return footprints;
    }

    /** Puts the book into the user's cart and says whether it went in. */
    public void addToCart(int id, Context context) {
        // The application context is kept, not the given one, so the request does not hold the
        // calling screen. Success shows a fixed message, a non-zero state shows the server's
        // stateInfo, and a failure shows a fixed failure message.
        final Context app = context.getApplicationContext();
        disposables.add(ApiClient.getInstance().getService().addToCart(CourseUtils.getUserId(), id)
                .compose(RxSchedulers.compose())
                .subscribe(model -> Toast.makeText(app, model.getState() == 0 ? "已加入购物车" : model.getStateInfo(),
                                Toast.LENGTH_SHORT).show(),
                        error -> Toast.makeText(app, "加入购物车失败", Toast.LENGTH_SHORT).show()));
    }

    @Override
    protected void onCleared() {
        // Clearing disposes the pending requests, so no value is set and no toast shows after the
        // view model is gone.
        disposables.clear();
    }
}
