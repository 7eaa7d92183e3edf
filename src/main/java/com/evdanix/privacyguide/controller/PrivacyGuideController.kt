/*
 * Holds back an activity's start until privacy consent is given, and then runs the application's
 * init methods. start stores the application and, while consent is required, registers a lifecycle
 * callback. That callback sends each newly created activity the interceptor does not claim to the
 * launcher activity and finishes it. stop runs its work at most once: it marks the controller
 * started, removes the callback and invokes the init methods.
 */
package com.evdanix.privacyguide.controller

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.evdanix.privacyguide.PrivacyGuideRegistry
import com.evdanix.privacyguide.invoker.InitMethodInvoker
import com.evdanix.privacyguide.invoker.MethodInvoker
import com.evdanix.privacyguide.config.PrivacyConfig
import com.evdanix.privacyguide.interceptor.ActivityInterceptor
import com.evdanix.privacyguide.tools.ActivityLifecycleAdapter
import com.evdanix.privacyguide.tools.PrivacyFragment

/**
 * desc   : 隐私弹窗控制器
 */
class PrivacyGuideController {

    var interceptor: ActivityInterceptor? = null

    var started = false
        private set

    private var application: Application? = null
    private var initializer: MethodInvoker? = InitMethodInvoker()

    @JvmField
    var config: PrivacyConfig = PrivacyGuideRegistry.getConfig()

    private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // An interceptor returning true lets the activity open untouched. A null
                // interceptor gives null, which is not true, so the check goes on.
                if (interceptor?.intercept(activity) == true) {
                    return
                }

                // The config is asked again on each activity creation, so the redirect stops, and
                // the callback removes itself, as soon as the config reports consent is no longer
                // required.
                if (config.isPrivacyRequired()) {
                    activity.startActivity(
                        Intent(
                            activity,
                            Class.forName(com.blankj.utilcode.util.ActivityUtils.getLauncherActivity())
                        )
                    )
                    activity.finish()
                } else {
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        }


    /**
     * The started check and the set run under one lock, so concurrent calls invoke the init
     * methods only once.
     */
    @Synchronized
    fun stop() {
        if (started) {
            return
        }
        started = true

        // If start was never called, started still becomes true, but no callback is removed and no
        // init methods run.
        if (application != null) {
            application!!.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            initializer?.invokeInitMethods(application!!)
        }
    }

    fun start(application: Application) {
        this.application = application
        if (config.isPrivacyRequired()) {
            registerCallbacks(application)
        } else {
            stop()
        }
    }

    fun showPrivacyFragment(activity: FragmentActivity) {
        val fragment = PrivacyFragment()
        val manager = activity.supportFragmentManager
        // Adding is skipped when a PrivacyFragment is already attached, so repeated checks on one
        // activity add only one hidden, containerless fragment.
        if (manager.fragments.firstOrNull { it is PrivacyFragment } == null) {
            manager.beginTransaction()
                .add(fragment, PrivacyFragment::class.java.simpleName)
                .hide(fragment)
                .commit()
        }
    }

    private fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }
}
