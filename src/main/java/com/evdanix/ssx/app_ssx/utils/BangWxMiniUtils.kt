package com.evdanix.ssx.app_ssx.utils

import android.content.Context
import android.util.Log
import com.evdanix.ssx.lib_common.utils.AppUtils
import buildconfig.AppConfig
import miniprogram.MiniProgramHelper
import apptype.AppTypeConfig

object BangWxMiniUtils {
    @JvmStatic
    fun jumpBangWxMini(cxt: Context, scene: Int) {
        val type: Int = if ("release" != AppConfig.instance().buildType()) {
            2
        } else {
            0
        }
        val s: String =
            "pages/index/index?apptype=" + AppTypeConfig.appType + "" + AppUtils.versionCode(cxt) + "&scene=" + scene
        Log.e("bang", "type:" + type + "" + s)
        MiniProgramHelper.launch(
            cxt, "", s,
            type
        )
    }

}
