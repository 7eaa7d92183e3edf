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

    companion object {
        @JvmStatic
        val service: ForumApi by lazy { HttpConfig.getInstance().create(ForumApi::class.java, "https://bbs.api.example/") }
    }
}
