/*
 * Holds one set of share text and links as a serializable data holder.
 */
package com.evdanix.posters.model

import java.io.Serializable

/**
 * All eleven properties are required, non-null and mutable; none has a default.
 */
data class ShareContentBean(
    var id: Int,
    var appId: Int,
    var skuId: Int,
    var shareTypeId: Int,
    var txTitle: String,
    var txContent: String,
    var txLink: String,
    var weiboLink: String,
    var weiboContent: String,
    var shareTypeName: String,
    var userOriLink: Int
) : Serializable
