/*
 * Fetches today's public classes of a sku for the current user, with booked set to 0, and maps a
 * null resInfo to an empty list.
 */
package com.android.duia.courses.ui.livetips

import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.net.CoursesApi
import com.evdanix.user.UserInfoHelper
import io.reactivex.Observable

/** The public classes that the live tips look at: today's of the sku (empty when the server has none). */
object LiveTipsDataProvider {

    /**
     * Nothing is subscribed here, so the request runs on whatever scheduler the caller subscribes
     * on.
     */
    fun getLiveTips(api: CoursesApi, skuId: Int): Observable<List<PublicClassBean>> {
        return api.getTodayPublicClass(skuId, 0, UserInfoHelper.getUserId().toInt())
            .map { it.resInfo ?: emptyList() }
    }
}
