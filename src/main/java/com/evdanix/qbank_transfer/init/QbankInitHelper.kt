/*
 * Keeps one process-wide InitListener in a lazily created, synchronized singleton. It starts the
 * question bank module by calling a no-argument initQBank, found by reflection on a class looked
 * up by name; any exception is logged and printed, not rethrown.
 */
package com.evdanix.qbank_transfer.init

import com.tencent.mars.xlog.Log

/**
 * desc   :题库初始化
 */
class QbankInitHelper private constructor() {
    var callBack: InitListener? = null
        private set
        get() = field!!

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QbankInitHelper() }

        /***
         * 题库初始化
         */
        fun initialize(callBack: InitListener) {
            instance.callBack = callBack
            try {
                val className = "com.evdanix.qbank.api.QbankRouterHelper"
                val method = Class.forName(className)
                method.getDeclaredMethod("initQBank").invoke(method)
            } catch (e: Exception) {
                val stackTraceElement = Thread.currentThread().stackTrace[2]
                Log.e("QbankTransferHelper", "(getSyncData:" + stackTraceElement.lineNumber + ") --->><><><><><><题库->同步数据反射失败><><><><><")
                e.printStackTrace()
            }
        }

    }
}
