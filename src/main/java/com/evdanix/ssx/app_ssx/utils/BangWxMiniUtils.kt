/*
 * Builds a mini-program page path from the app type, the version code and the given scene, then
 * hands it to WeChatMiniProgramHelper.launch with an empty id and a build-dependent type.
 */
package com.evdanix.ssx.app_ssx.utils

import android.content.Context
import android.util.Log
import com.evdanix.ssx.lib_common.utils.AppUtils
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper

object BangWxMiniUtils {
    @JvmStatic
    fun jumpBangWxMini(cxt: Context, scene: Int) {
        // Any build type other than "release" passes 2, and release passes 0.
        val type: Int = if ("release" != BuildManager.getInstance().buildType) {
            2
        } else {
            0
        }
        val s: String =
            "pages/index/index?apptype=" + AppTypeHelper2.getAppType() + "" + AppUtils.versionCode(cxt) + "&scene=" + scene
        Log.e("bang", "type:" + type + "" + s)
        WeChatMiniProgramHelper.launch(
            cxt, "", s,
            type
        )
    }

}
