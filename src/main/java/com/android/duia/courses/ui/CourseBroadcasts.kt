/*
 * Each open call fills a Bundle through a builder lambda. send then adds the event code and wraps
 * the bundle in a local COURSE_ACTION intent under COURSE_BUNDLE_NAME. A local broadcast only
 * reaches receivers registered with LocalBroadcastManager in this app's process.
 */
package com.android.duia.courses.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.duia.courses.model.BannerBean
import com.android.duia.courses.model.BroadCastEvent
import com.google.gson.Gson

/** The course pages ask the app to open a page (COURSE_ACTION, read by the app's course receiver). */
internal object CourseBroadcasts {
    fun openGoodsDetail(context: Context, goodsId: Int) = send(context, BroadCastEvent.CourseEventType.GOODS_DETAIL) {
        putInt("COURSE_JUMP_DETAIL", goodsId)
    }

    fun openBanner(context: Context, banner: BannerBean) = send(context, BroadCastEvent.CourseEventType.BANNER) {
        // The whole BannerBean goes as JSON, so the receiver gets its id, image and url together.
        putString("COURSE_JUMP_BANNER", Gson().toJson(banner))
    }

    private fun send(context: Context, type: BroadCastEvent.CourseEventType, fill: Bundle.() -> Unit) {
        val bundle = Bundle().apply(fill)
        // Written after fill, so this event code replaces any value a fill put under the same key.
        bundle.putInt("COURSE_EVENT_TYPE", type.type)
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("COURSE_ACTION").putExtra("COURSE_BUNDLE_NAME", bundle))
    }
}
