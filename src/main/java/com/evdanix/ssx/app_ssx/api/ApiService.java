package com.evdanix.ssx.app_ssx.api;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.CommodityInnerVo;
import com.evdanix.ssx.lib_common.ssx.bean.FlashBean;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserTrackVo;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import duia.duiaapp.login.core.model.UserInfoEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's own API: form POSTs answered with {state, stateInfo, resInfo}.
 */
public interface ApiService {

    /**
     * The skus (exam subjects) offered for an app type.
     */
    @FormUrlEncoded
    @POST("ssx/sku/getBigMainList")
    Observable<BaseModel<List<BigMainBean>>> getBigMainList(@Field("appType") int appType);

    /**
     * The public (free live) classes of a sku, with the user's booking state.
     */
    @FormUrlEncoded
    @POST("ssx/publicClass/getPublicClasses")
    Observable<BaseModel<List<PubicClassBean>>> getPublicClasses(@Field("skuId") int skuId, @Field("userId") int userId);

    /**
     * The largest renewal (book) coupon that the user may claim for a sku.
     */
    @FormUrlEncoded
    @POST("ssx/coupon/getMaxBookCoupon")
    Observable<BaseModel<MaxBookCouponBean>> getMaxBookCoupon(@Field("token") String token, @Field("appType") int appType,
                                                             @Field("skuId") int skuId);

    /**
     * Books a public class for the user.
     */
    @FormUrlEncoded
    @POST("ssx/publicClass/book")
    Observable<BaseModel<Object>> bookPublicClass(@Field("classId") int classId, @Field("userId") int userId);

    // ---- user centre (issue 6) ----

    /** The user's profile. */
    @FormUrlEncoded
    @POST("ssx/user/getUserInfo")
    Observable<BaseModel<UserInfoEntity>> getUserInfo(@Field("userId") int userId);

    /** The user's forum posts: how many there are. */
    @FormUrlEncoded
    @POST("ssx/user/getInvitation")
    Observable<BaseModel<InvitationBean>> getInvitation(@Field("userId") int userId);

    /** The user's latest footprints in a sku, newest first. */
    @FormUrlEncoded
    @POST("ssx/user/getUserTracks")
    Observable<BaseModel<List<UserTrackVo>>> getUserTracks(@Field("userId") int userId, @Field("skuId") int skuId);

    /** All the goods the user has looked at in a sku, newest day first. */
    @FormUrlEncoded
    @POST("ssx/user/getFootprints")
    Observable<BaseModel<List<CommodityInnerVo>>> getFootprints(@Field("userId") int userId, @Field("skuId") int skuId);

    /** The running flash sale of a sku; an error when there is none. */
    @FormUrlEncoded
    @POST("ssx/goods/getFlashSale")
    Observable<BaseModel<FlashBean>> getFlashSale(@Field("sku") int sku);

    /** Puts a book into the user's cart. */
    @FormUrlEncoded
    @POST("ssx/cart/add")
    Observable<BaseModel<Object>> addToCart(@Field("userId") int userId, @Field("goodsId") int goodsId);
}
