/*
 * Opens a mini-program's generalization page in two asynchronous steps. First the context's SKU
 * id, a scene and a position go to AcqService.gatherAcqLink. The string its callback returns then
 * becomes the mini-program id for WeChatMiniProgramHelper.launch. Both public overloads end in the
 * private launcher, which builds the query from the stored mobile, the app type, the version code
 * and the scene values.
 */
package com.evdanix.ssx.app_ssx.utils

import android.content.Context
import com.evdanix.common.AppChannelUtil
import com.evdanix.ssx.lib_common.ssx.SsxState
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper
import com.evdanix.ssx.lib_common.utils.AppUtils
import com.example.duia_customerService.acq.AcqService

object CareWxMiniUtils {
    /**
     * Uses scene "my_index" and an empty position for the lookup, and relies on the launcher's
     * matching defaults for the page query.
     */
    @JvmStatic
    fun jumpCareWxMini(cxt: Context, sceneC: Int = 1) {
        val skuId: Int = AppChannelUtil.getSkuId(cxt).toInt()
        AcqService.gatherAcqLink(skuId, "", "my_index", true) { s ->
            jumpFocusLPWxMini(s, cxt, sceneC)
        }
    }

    @JvmStatic
    fun jumpCareWxMini(
        cxt: Context,
        sceneC: Int = 1,
        scene: String,
        position: String
    ) {
        val skuId: Int = AppChannelUtil.getSkuId(cxt).toInt()
        // The same scene and position go both to the lookup and into the launched page's query.
        AcqService.gatherAcqLink(skuId, position, scene, true) { s ->
            jumpFocusLPWxMini(
                s, cxt, sceneC, scene, position
            )
        }
    }

    /**
     * Launches the generalization page of the mini program identified by [ghId].
     */
    private fun jumpFocusLPWxMini(
        ghId: String,
        cxt: Context,
        sceneC: Int,
        scene: String = "my_index",
        position: String = ""
    ) {
        // As in BangWxMiniUtils, non-release builds pass 2 and release passes 0.
        val type: Int = if ("release" != BuildManager.getInstance().buildType) {
            2
        } else {
            0
        }
        val versionCode = AppUtils.versionCode(cxt)
        val appType = BuildManager.getInstance().appType
        WeChatMiniProgramHelper.launch(
            cxt, ghId,
            "pages/generalization/index?mobile=${SsxState.getMobile()}&appType=$appType$versionCode&sceneC=$sceneC&scene=$scene&position=$position&action=5&platform=1",
            type
        )
    }
}
