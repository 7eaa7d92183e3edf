package com.android.duia.courses.net

import com.android.duia.courses.model.BannerBean
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.model.PublicClassBean
import com.evdanix.tool_core.net.BaseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The course pages' requests (form POSTs answered with {state, stateInfo, resInfo}). */
interface CoursesApi {

    /** Today's public classes of a sku; booked 1 marks those the user has booked (state 1). */
    @FormUrlEncoded
    @POST("course/publicClass/today")
    fun getTodayPublicClass(
        @Field("skuId") skuId: Int,
        @Field("booked") booked: Int,
        @Field("userId") userId: Int
    ): Observable<BaseModel<List<PublicClassBean>>>

    /** The public classes of a sku, with the user's bookings (state 1). */
    @FormUrlEncoded
    @POST("course/publicClass/list")
    fun getPublicClassList(
        @Field("skuId") skuId: Int,
        @Field("userId") userId: Long
    ): Observable<BaseModel<ArrayList<PublicClassBean>>>

    /** Books a public class (type 0) for the user; answers how many have booked it. */
    @FormUrlEncoded
    @POST("course/publicClass/subscribe")
    fun getSubscribeNum(
        @Field("id") id: Long,
        @Field("type") type: Int,
        @Field("userId") userId: Long
    ): Observable<BaseModel<Int>>

    /** The courses on sale of a sku by course type (0 system classes, 1 special courses). */
    @FormUrlEncoded
    @POST("course/goods/listByType")
    fun getGoodsListByType(
        @Field("skuId") skuId: Int,
        @Field("courseType") courseType: Int
    ): Observable<BaseModel<ArrayList<GoodsBean>>>

    /** The banners of a sku at a position of the course pages. */
    @FormUrlEncoded
    @POST("course/banner/list")
    fun getBannerList(
        @Field("appType") appType: Int,
        @Field("skuId") skuId: Int,
        @Field("position") position: Int,
        @Field("terminal") terminal: Int
    ): Observable<BaseModel<ArrayList<BannerBean>>>

    /** Records that the user entered a public class's live room. */
    @FormUrlEncoded
    @POST("course/live/record")
    fun setLiveRecord(
        @Field("userId") userId: Long,
        @Field("skuId") skuId: Int,
        @Field("liveClassId") liveClassId: Int
    ): Observable<BaseModel<Any>>
}
