/*
 * Posts one form request per call and, on success, hands the returned text to a callback. The
 * Retrofit interface is built once, on first use, through the shared HTTP config.
 */
package com.example.duia_customerService.acq

import com.evdanix.ssx.lib_common.http.HttpConfig
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.RxSchedulers
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The customer-service acquisition links: the WeChat account (its original id) that a sku's
 * users are sent to from a page (scene) and a place on it (position).
 */
object AcqService {

    interface AcqApi {
        @FormUrlEncoded
        @POST("ssx/acq/getAcqLink")
        fun getAcqLink(@Field("skuId") skuId: Int, @Field("position") position: String,
                       @Field("scene") scene: String, @Field("useDefault") useDefault: Boolean): Observable<BaseModel<String>>
    }

    /**
     * by lazy delays creating the API until the first gatherAcqLink call and creates it only once,
     * even across threads.
     */
    private val api: AcqApi by lazy { HttpConfig.getInstance().create(AcqApi::class.java, "https://api.example/") }

    /**
     * Hands the link to the callback on the main thread; with useDefault, the sku's default link
     * stands in for a page that has none of its own. Nothing is handed on when there is no link.
     */
    fun gatherAcqLink(skuId: Int, position: String, scene: String, useDefault: Boolean, callback: (String) -> Unit) {
        api.getAcqLink(skuId, position, scene, useDefault)
            .compose(RxSchedulers.compose())
            .subscribe({ model ->
                val link = model.resInfo
                // Only state 0 with a non-null, non-empty link reaches the callback. Any other
                // state, a missing link or a request error ends without calling it, and an error
                // only prints its stack trace. Callers must not wait on the callback.
                if (model.state == 0 && !link.isNullOrEmpty()) callback(link)
            }, { (it as java.lang.Throwable).printStackTrace() })
    }
}
