package com.evdanix.ssx.app_ssx.api;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.CommodityInnerVo;
import com.evdanix.ssx.lib_common.ssx.bean.FlashBean;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserTrackVo;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.MockConfig;
import com.evdanix.ssx.lib_common.ssx.bean.MockTipBean;
import com.evdanix.ssx.lib_common.ssx.bean.PicCategories;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.UserSpecialArea;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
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

    // ---- user centre ----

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

    /** Home: the free video courses of an app type's sku (of its subject for app type 8). */
    @FormUrlEncoded
    @POST("ssx/video/getVideoCourses")
    Observable<BaseModel<List<VideoCourses>>> getVideoCourses(@Field("appType") int appType, @Field("id") int id);

    /** Home: the skus whose special area the user has opened. */
    @FormUrlEncoded
    @POST("ssx/special/getUserSpecialArea")
    Observable<BaseModel<UserSpecialArea>> getUserSpecialArea(@Field("userId") long userId, @Field("appType") int appType);

    /** Home: the user's clock-in count. */
    @FormUrlEncoded
    @POST("ssx/sign/getSignReturns")
    Observable<BaseModel<SignReturns>> getSignReturns(@Field("userId") long userId);

    /** Home: the mock-exam switches of a sku. */
    @FormUrlEncoded
    @POST("ssx/mock/getMockConfig")
    Observable<BaseModel<MockConfig>> getMockConfig(@Field("skuId") int skuId);

    /** Home: the mock-exam and score-estimate popups of a sku. */
    @FormUrlEncoded
    @POST("ssx/mock/getMockTips")
    Observable<BaseModel<MockTipBean>> getMockTips(@Field("skuId") int skuId);

    /** Home: the inspiration-library categories of a sku. */
    @FormUrlEncoded
    @POST("ssx/inspiration/getCategories")
    Observable<BaseModel<List<PicCategories>>> getInspirations(@Field("skuId") int skuId);

    /** Home: whether the user has received an activity's gift. */
    @FormUrlEncoded
    @POST("ssx/activity/checkReceived")
    Observable<BaseModel<Boolean>> checkActivityReceived(@Field("userId") int userId, @Field("activityId") int activityId);
}
