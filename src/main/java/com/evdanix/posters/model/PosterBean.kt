/*
 * Holds one poster record as a serializable data holder; its only behaviour is what a Kotlin data
 * class generates.
 */
package com.evdanix.posters.model

import java.io.Serializable

/**
 * Only imgUrl may be null and has a default. Every other property must be passed, and all are
 * mutable vars that feed equals and hashCode.
 */
data class PosterBean(
    var content: String,
    var displayTime: String,
    var displayType: Int,
    var expires: Int,
    var endTime: String,
    var id: Int,
    var imgUrl: String? = null,
    var jumpButtonColor: String,
    var jumpButtonFontColor: String,
    var jumpButtonText: String,
    var jumpParam: String,
    var jumpType: Int,
    var loginStatus: Int,
    var positionDisplayType: Int,
    var startTime: String,
    var title: String,
    var topTitle: String,
    var type: Int,
    var message: String,
    var pushMsgTitle: String,
    var pushTime: Long,
    var pushType: String,
    var appAdManageId: Int,
    var position: Int
) : Serializable
