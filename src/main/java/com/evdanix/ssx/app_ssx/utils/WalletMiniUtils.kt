package com.evdanix.ssx.app_ssx.utils

import android.content.Context
import android.text.TextUtils
import com.evdanix.ssx.lib_common.ssx.SsxHelper
import com.evdanix.ssx.lib_common.utils.CommonUtils
import login.UserInfo
import config.WalletConfig
import environment.AppEnvironment
import wxmini.WxMiniProgramHelper
import apptype.AppTypeConfig

object WalletMiniUtils {

    fun jumpWalletMini(context: Context){
        val originalId = WalletConfig.get().getString(context,"wallet_wechat")
        if (TextUtils.isEmpty(originalId)) {
            return
        }

        val environment =AppEnvironment.get().envName
        val version = if (environment == "rdtest" || environment == "test") 2 else 0
        val path =
            "pages/index/index?loginToken=" + UserInfo.getLoginToken() + "&mobile=" + SsxHelper.getMobile() + "" +
                    CommonUtils.getClientId(context) + "&appType=" + AppTypeConfig.appType +
                    "&platform=" + 1 + "&shareUserId=" + SsxHelper.getUserId()

        WxMiniProgramHelper.launchWithVersion(context,originalId,path,version)
    }
}
