/*
 * Loads a bold typeface through the frame helper once and hands the cached result, possibly null,
 * to callers.
 */
package com.evdanix.ai_class.ui.aiclass.other

import android.graphics.Typeface
import com.evdanix.ai_class.frame.AiClassFrameHelper

/**
 * @Description:   字体加载帮助类
 */
object FontHelper {
    /**
     * Kotlin's default lazy runs the loader on the first getBoldFont call and keeps that result,
     * null included, for every later call.
     */
    private val boldTypeface: Typeface? by lazy { loadBoldFont() }

    //读取粗体
    private fun loadBoldFont(): Typeface? {
        return AiClassFrameHelper.getInstance().getFontStyle(
            "assets/fonts/PingFangBold.ttf", "baoxian"
        )
    }

    fun getBoldFont() = boldTypeface
}
