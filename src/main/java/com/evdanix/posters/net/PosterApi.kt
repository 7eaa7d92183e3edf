/*
 * Declares the poster and share endpoints for Retrofit. Each call posts its parameters as form
 * fields, since Field needs FormUrlEncoded. Each returns an RxJava Observable of the parsed
 * BaseModel envelope, and the request is made when that Observable is subscribed.
 */
package com.evdanix.posters.net

import com.evdanix.posters.model.BaseModel
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.model.ShareContentBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The poster API (advert host; getShareContent on the ketang host). Each call is a form POST
 * answered with {state, stateInfo, resInfo}.
 */
interface PosterApi {

    /** The posters of an ad position. userStatus: 2 signed in, 1 not. */
    @FormUrlEncoded
    @POST("app/ad/getPosterByPosition")
    fun getPosterByPosition(
        @Field("appType") appType: Int,
        @Field("displayArea") displayArea: String,
        @Field("position") position: Int,
        @Field("channel") channel: Int,
        @Field("platform") platform: Int,
        @Field("userStatus") userStatus: Int
    ): Observable<BaseModel<List<PosterBean>>>

    /** A page of the important notices. */
    @FormUrlEncoded
    @POST("app/ad/getPosterNotice")
    fun getPosterNotice(
        @Field("appType") appType: Int,
        @Field("terminalType") terminalType: String,
        @Field("pageSize") pageSize: Int,
        @Field("channel") channel: Int,
        @Field("pageIndex") pageIndex: Int,
        @Field("platform") platform: Int,
        @Field("userStatus") userStatus: Int
    ): Observable<BaseModel<List<PosterBean>>>

    /** The startup page for the app, terminal and user; resInfo is null when there is none. */
    @FormUrlEncoded
    @POST("app/ad/getStartupPage")
    fun getPosterStartupPage(
        @Field("appType") appType: Int,
        @Field("terminalType") terminalType: String,
        @Field("channel") channel: Int,
        @Field("isNeedWait") isNeedWait: Int,
        @Field("userStatus") userStatus: Int
    ): Observable<BaseModel<PosterBean>>

    /**
     * Reports a notice statistic: app type, version name, page id, channel, position, user id and
     * time are posted as form fields, and the answer's resInfo is a String.
     */
    @FormUrlEncoded
    @POST("app/ad/posterNoticeStatistics")
    fun posterNoticeStatistics(
        @Field("appType") appType: Int,
        @Field("versionName") versionName: String,
        @Field("pageId") pageId: Int,
        @Field("channel") channel: Int,
        @Field("position") position: Int,
        @Field("userId") userId: Int,
        @Field("time") time: String
    ): Observable<BaseModel<String>>

    /**
     * Same fields and answer type as posterNoticeStatistics, posted to the ad-position statistics
     * path.
     */
    @FormUrlEncoded
    @POST("app/ad/posterAdPositionStatistics")
    fun posterAdPositionStatistics(
        @Field("appType") appType: Int,
        @Field("versionName") versionName: String,
        @Field("pageId") pageId: Int,
        @Field("channel") channel: Int,
        @Field("position") position: Int,
        @Field("userId") userId: Int,
        @Field("time") time: String
    ): Observable<BaseModel<String>>

    /**
     * Unlike the other two statistics calls, this one sends adId and type in place of pageId and
     * position; the answer type is the same String envelope.
     */
    @FormUrlEncoded
    @POST("app/ad/startupPageStatistics")
    fun startupPageStatistics(
        @Field("appType") appType: Int,
        @Field("versionName") versionName: String,
        @Field("channel") channel: Int,
        @Field("adId") adId: Int,
        @Field("type") type: Int,
        @Field("userId") userId: Int,
        @Field("time") time: String
    ): Observable<BaseModel<String>>

    /** The share texts of the app type and share type. */
    @FormUrlEncoded
    @POST("app/share/getShareContent")
    fun getShareContent(
        @Field("appType") appType: Int,
        @Field("shareType") shareType: Int
    ): Observable<BaseModel<ShareContentBean>>
}
