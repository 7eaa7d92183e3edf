/*
 * Turns the ApiClient service's user-centre replies into Observables that carry only the payload.
 * A reply counts as a success only when its state is 0 and its resInfo is present; any other reply
 * ends the stream with the server's state text as the error message. getMaxBookCoupon leaves
 * threads to its caller, while the other four calls go through answer, which adds the RxSchedulers
 * transformer.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.app_ssx.api.ApiClient;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.FlashBean;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserTrackVo;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RxSchedulers;

import duia.duiaapp.login.core.model.UserInfoEntity;

import io.reactivex.Observable;

import java.util.List;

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
                    // State 0 alone is not enough: a success with no resInfo also fails, so
                    // subscribers never get null, which an RxJava 2 map may not emit anyway.
                    if (model.getState() != 0 || model.getResInfo() == null) {
                        throw new IllegalStateException(model.getStateInfo());
                    }
                    return model.getResInfo();
                });
    }

    // ---- user centre: answered on the main thread; an error when the server says no ----

    /** The logged-in user's profile. */
    public Observable<UserInfoEntity> getUserInfo() {
        // The id comes from the live login state, so a logged-out call sends 0.
        return answer(ApiClient.getInstance().getService().getUserInfo(CourseUtils.getUserId()));
    }

    public Observable<InvitationBean> getInvitation(int userId) {
        return answer(ApiClient.getInstance().getService().getInvitation(userId));
    }

    public Observable<List<UserTrackVo>> getUserTracks(int userId, int skuId) {
        return answer(ApiClient.getInstance().getService().getUserTracks(userId, skuId));
    }

    public Observable<FlashBean> getFlashSale(int sku) {
        return answer(ApiClient.getInstance().getService().getFlashSale(sku));
    }

    /**
     * Shared by the four user-centre calls. It unwraps BaseModel with the same check as
     * getMaxBookCoupon, then applies the RxSchedulers transformer to the whole chain.
     */
    private static <T> Observable<T> answer(Observable<BaseModel<T>> request) {
        return request.map(model -> {
            if (model.getState() != 0 || model.getResInfo() == null) {
                throw new IllegalStateException(model.getStateInfo());
            }
            return model.getResInfo();
        }).compose(RxSchedulers.<T>compose());
    }
}
