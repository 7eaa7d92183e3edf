/*
 * Supplies the privacy configuration that the controller reads when it is built, plus a fixed list
 * of activity interceptors. Each call builds new instances, so callers never share them.
 */
package com.evdanix.privacyguide

import com.evdanix.privacyguide.config.DefaultPrivacyConfig
import com.evdanix.privacyguide.config.PrivacyConfig
import com.evdanix.privacyguide.interceptor.ActivityInterceptor
import com.evdanix.privacyguide.interceptor.DefaultInterceptor
import com.evdanix.privacyguide.interceptor.LoginInterceptor
import com.evdanix.privacyguide.interceptor.WebInterceptor

/**
 * desc   : 隐私弹窗注册中心
 */
object PrivacyGuideRegistry {

    /**
     * 注册自定义 Activity 拦截器
     */
    fun getInterceptors(): List<ActivityInterceptor> {
        return listOf(
            DefaultInterceptor(),
            LoginInterceptor(),
            WebInterceptor()
        )
    }

    /**
     * 替换配置
     */
    fun getConfig(): PrivacyConfig {
        return DefaultPrivacyConfig()
    }


}
