/*
 * A singleton holds one replaceable handler for taps on chat cards. The default handler starts the
 * in-app web page or sends a WeChat mini-program launch request. Callers such as
 * TextIconHolderAdapter go through jumCallBack?., so setting it to null makes those taps do
 * nothing.
 */
package com.example.duia_customerService

import android.content.Context
import android.content.Intent
import com.evdanix.tool_core.waplogin.NormalWebViewActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import duia.duiaapp.login.core.config.WeChatConfig

/**
 * Where the customer-service chat's cards lead. By default a web card opens its link in the
 * app's web page, and a mini-program card opens in WeChat the mini program its link names, with
 * the enterprise number.
 */
object CustomerService {

    interface JumCallBack {
        fun jumH5(context: Context, href: String?)

        fun jumMiniProgram(context: Context, href: String?, entNumber: Int)
    }

    @JvmField
    var jumCallBack: JumCallBack? = object : JumCallBack {
        override fun jumH5(context: Context, href: String?) {
            // The link travels under the extra key url, and a null href is put in as is.
            context.startActivity(Intent(context, NormalWebViewActivity::class.java).putExtra("url", href))
        }

        override fun jumMiniProgram(context: Context, href: String?, entNumber: Int) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = href
            // The enterprise number travels in the launch path's query string. For example, 1024
            // gives ?entNumber=1024.
            req.path = "?entNumber=$entNumber"
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            // A new WeChat API object is made on every tap, keyed by the app's WeChat id. The
            // boolean that sendReq returns is not read.
            WXAPIFactory.createWXAPI(context, WeChatConfig.APP_ID).sendReq(req)
        }
    }
}
