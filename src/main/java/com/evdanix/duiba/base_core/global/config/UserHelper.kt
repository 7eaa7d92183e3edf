/*
 * USERID is read from LoginHelper on every access and is 0 when logged out; PASSWORD and
 * USER_IS_SKUVIP are plain values the host sets.
 */
package com.evdanix.duiba.base_core.global.config

import duia.duiaapp.login.core.helper.LoginHelper

/** The logged-in user as the host mirrors it for the forum (id 0 when logged out). */
object UserHelper {
    /** The login's own user id, so that the forum follows a login or logout after the app's start; the host's writes are that same id. */
    var USERID: Long
        get() = if (LoginHelper.getInstance().isLogin) LoginHelper.getInstance().userId.toLong() else 0
        set(value) {}
    var PASSWORD: String? = ""
    var USER_IS_SKUVIP: Boolean = false
}
