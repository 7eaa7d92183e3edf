/*
 * Receives a broadcast and, only when its action is "POSTER_CLICK_ACTION", reads JSON from the
 * "POSTER_CLICK_DATA" entry of the "POSTER_BUNDLE_NAME" bundle extra. It parses that JSON into a
 * PosterBean with Gson and passes it to SSXPosterManager.onPosterClick. The fields action and
 * bundle carry the intent's values from the null check to the action check.
 */
package com.evdanix.ssx.app_ssx.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evdanix.posters.model.PosterBean
import com.evdanix.ssx.app_ssx.utils.SSXPosterManager
import com.google.gson.GsonBuilder

/**
 * <p>功能描述：海报点击接收器</p>
 */
class SSXPosterReceiver : BroadcastReceiver() {

    private var action: String? = null

    private lateinit var bundle: Bundle

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            this.bundle = intent.getBundleExtra("POSTER_BUNDLE_NAME")
            this.action = intent.getAction()
        }
        val action: String? = this.action
        // With a null intent on a fresh receiver, action is still null, so bundle is never read.
        if (action != null && action == "POSTER_CLICK_ACTION") {
            val json = this.bundle.getString("POSTER_CLICK_DATA")
            val posterBean = GsonBuilder().create().fromJson(json, PosterBean::class.java)
            SSXPosterManager.onPosterClick(context!!, posterBean)
        }
    }
}
