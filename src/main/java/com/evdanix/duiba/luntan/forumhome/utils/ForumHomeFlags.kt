package com.evdanix.duiba.luntan.forumhome.utils

import android.content.Context

/** Which optional tabs the forum home shows (help, radio); the host sets them, off by default. */
object ForumHomeFlags {
    @JvmField
    var QIU_ZHU_ENABLED = false

    @JvmField
    var DIAN_TAI_ENABLED = false

    @JvmStatic
    fun isQiuZhuEnabled(context: Context?): Boolean = QIU_ZHU_ENABLED

    @JvmStatic
    fun isDianTaiEnabled(context: Context?): Boolean = DIAN_TAI_ENABLED
}
