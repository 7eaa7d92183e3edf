package com.evdanix.privacyguide

/**
 * desc   : Activity 隐私协议检测回调
 */
interface OnPrivacyCallback {

    /**
     * 当前 Activity 无需弹出隐私协议窗口时回调
     */
    fun onPrivacyRequired()
}
