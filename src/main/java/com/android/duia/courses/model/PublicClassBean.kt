package com.android.duia.courses.model

import java.io.Serializable

/**
 * A public (free live) class. states: 0 coming, 1 live, 2 ended; state: 1 when the user has booked
 * it. startDate is the day (epoch milliseconds at 00:00); startTime and endTime are "HH:mm" in it.
 */
data class PublicClassBean(
    var id: Long = 0,
    var title: String? = null,
    var skuId: Int = 0,
    var liveId: String? = null,
    var teacherName: String? = null,
    var authorityUserId: String? = null,
    var paperId: String? = null,
    var operatorCompany: Int = 0,
    var startDate: Long = 0,
    var startTime: String? = null,
    var endTime: String? = null,
    var states: Int = 0,
    var state: Int = 0,
    var subscribeNum: Int = 0,
    var redpackNotice: Int = 0
) : Serializable
