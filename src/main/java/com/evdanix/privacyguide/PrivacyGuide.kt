/*
 * Holds one controller, reached through a lazily created instance, and routes each activity's
 * privacy check to it. init or initWith must run first so that the controller is set and started
 * with the application.
 */
package com.evdanix.privacyguide

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.evdanix.privacyguide.controller.InitializerFactory
import com.evdanix.privacyguide.controller.PrivacyGuideController

/**
 * desc   : 隐私弹窗管理类
 */
class PrivacyGuide private constructor() {

    @JvmField
    var controller: PrivacyGuideController? = null

    fun initWith(application: Application, initializer: PrivacyGuideController) {
        controller = initializer
        controller?.start(application)
    }

    fun init(application: Application) {
        initWith(application, InitializerFactory().create())
    }

    /**
     * 检测是否需要显示隐私弹窗，
     * 若 [controller] 不存在或已启动，则直接将 [FragmentActivity] 回调
     * 交给开发者来处理
     */
    fun checkPrivacy(activity: FragmentActivity) {
        // With no controller the comparison with false fails, so the OnPrivacyCallback branch runs
        // instead.
        if (controller?.started == false) {
            controller?.showPrivacyFragment(activity)
        } else if (activity is OnPrivacyCallback) {
            activity.onPrivacyRequired()
        }
    }

    companion object {
        @JvmStatic
        val instance: PrivacyGuide by lazy { PrivacyGuide() }
        private var passKey: String = "PrivacyGuide_PASS_KEY"

        /**
         * ActivityIntent 隐私弹窗校验
         */
        @JvmStatic
        fun isPrivacyIntent(intent: Intent?): Boolean {
            // A null intent or a missing extra yields null, which never equals the key, so the
            // result is false.
            return intent?.getStringExtra(passKey) == passKey
        }
    }
}
