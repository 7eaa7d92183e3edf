package com.evdanix.duiba.base_core.global.config

/** The logged-in user as the host mirrors it for the forum (id 0 when logged out). */
object UserHelper {
    var USERID: Long = 0
    var PASSWORD: String? = ""
    var USER_IS_SKUVIP: Boolean = false
}
