/*
 * Launches the wallet WeChat mini-program. The mini-program id comes from online config, and the
 * start path carries the current user's login token, mobile, client id, app type and user id.
 */
package com.evdanix.ssx.app_ssx.utils

import android.content.Context
import android.text.TextUtils
import com.evdanix.ssx.lib_common.ssx.CourseUtils
import com.evdanix.ssx.lib_common.ssx.SsxState
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.onlineconfig.core.OnlineConfigHelper
import duia.duiaapp.login.core.helper.LoginHelper
import com.evdanix.ssx.lib_common.utils.CommonUtils

object WalletMiniUtils {

    fun jumpWalletMini(context: Context){
        val originalId = OnlineConfigHelper.getInstance().getConfig(context,"wallet_wechat")
        // With no configured id, nothing is launched and the call returns silently.
        if (TextUtils.isEmpty(originalId)) {
            return
        }

        val environment =BuildManager.getInstance().environment
        // The rdtest and test environments pass 2 as the launch version; every other environment
        // passes 0.
        val version = if (environment == "rdtest" || environment == "test") 2 else 0
        val path =
            "pages/index/index?loginToken=" + LoginHelper.getInstance().token + "&mobile=" + SsxState.getMobile() + "" +
                    CommonUtils.getClientId(context) + "&appType=" + AppTypeHelper2.getAppType() +
                    "&platform=" + 1 + "&shareUserId=" + CourseUtils.getUserId()

        WeChatMiniProgramHelper.launch(context,originalId,path,version)
    }
}
