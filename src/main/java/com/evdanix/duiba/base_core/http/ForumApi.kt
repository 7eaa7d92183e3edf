/*
 * Declares the forum endpoints for Retrofit. Each call is a form-encoded POST whose @Field names
 * become the form keys, and it returns an RxJava Observable of BaseModel wrapping the typed
 * result. The request is sent when the Observable is subscribed, not when the method is called.
 * The paths have no leading slash, so they resolve below the base URL's path.
 */
package com.evdanix.duiba.base_core.http

import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.ssx.lib_common.http.HttpConfig
import com.evdanix.tool_core.net.BaseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The forum's API: form POSTs answered with {state, stateInfo, resInfo}.
 */
interface ForumApi {

    /** The topic labels of a forum group, as the home shows them. */
    @FormUrlEncoded
    @POST("bbs/label/getHomeLabels")
    fun getHomeLabels(@Field("groupId") groupId: Int): Observable<BaseModel<List<LabelLunTanHomeSearch>>>

    /** The pinned topics of a forum group. */
    @FormUrlEncoded
    @POST("bbs/topic/getTopTopics")
    fun getTopTopics(@Field("groupId") groupId: Int): Observable<BaseModel<List<TopicGeneralTop3>>>

    /** The topics of a list type that carry a label. */
    @FormUrlEncoded
    @POST("bbs/topic/getTopicsByLabel")
    fun getTopicsByLabel(
        @Field("typeId") typeId: Int,
        @Field("labelType") labelType: Int,
        @Field("labelValue") labelValue: String
    ): Observable<BaseModel<List<TopicGeneralTop3>>>

    /** One topic. */
    @FormUrlEncoded
    @POST("bbs/topic/getTopic")
    fun getTopic(@Field("id") id: Long): Observable<BaseModel<TopicGeneralTop3>>

    /** A page (from 1) of the topics of a list type in a forum group. */
    @FormUrlEncoded
    @POST("bbs/topic/getTopics")
    fun getTopics(
        @Field("typeId") typeId: Int,
        @Field("groupId") groupId: Int,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<BaseModel<List<TopicGeneralTop3>>>

    /** The topics of a list type in a forum group whose title holds the words. */
    @FormUrlEncoded
    @POST("bbs/topic/searchTopics")
    fun searchTopics(
        @Field("typeId") typeId: Int,
        @Field("groupId") groupId: Int,
        @Field("keyword") keyword: String
    ): Observable<BaseModel<List<TopicGeneralTop3>>>

    /** Posts a topic of the user in a forum group's list type. */
    @FormUrlEncoded
    @POST("bbs/topic/sendTopic")
    fun sendTopic(
        @Field("groupId") groupId: Int,
        @Field("typeId") typeId: Int,
        @Field("userId") userId: Long,
        @Field("title") title: String,
        @Field("content") content: String
    ): Observable<BaseModel<TopicGeneralTop3>>

    /**
     * HttpConfig creates the shared instance on first use, and it is reused after that. Kotlin's
     * default lazy is synchronized, so concurrent first reads still get one instance.
     */
    companion object {
        // @JvmStatic lets Java read it as a static ForumApi.getService().
        @JvmStatic
        val service: ForumApi by lazy { HttpConfig.getInstance().create(ForumApi::class.java, "https://bbs.api.example/") }
    }
}
