/*
 * Opens a WeChat mini program through the WeChat open SDK. launchMiniProgram builds a launch
 * request whose path carries the college, user and SKU ids for the current context and user, a
 * fixed platform of 1 and the app type. It then sends the request through an API object created
 * for the configured WeChat app id.
 */
package duia.duiaapp.login.ui.wechat

import com.evdanix.common.AppChannelUtil
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.user.UserInfoHelper
import com.evdanix.tool_core.helper.ContextHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信原生启动小程序 统一处理
 */
class WeChatMiniProgramLauncher {
    companion object{
        /**
         * 启动小程序
         */
        fun launchMiniProgram() {
            val api = WXAPIFactory.createWXAPI(
                ContextHelper.getContext(),
                duia.duiaapp.login.core.config.WeChatConfig.APP_ID
            ) //与微信通讯的api接口
            val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
            req.userName ="gh_000000000000" //小程序原始id
            val collegeId = AppChannelUtil.getCollegeId(ContextHelper.getContext())
            val userId = UserInfoHelper.getUserId()
            val skuId = AppChannelUtil.getSkuId(ContextHelper.getContext())
            // For collegeId 3, userId 7 and skuId 12 the path ends in
            // ?collegeId=3&userId=7&skuId=12&platform=1&appType= followed by the app type; the
            // values are joined without URL encoding.
            req.path = "guidance/guide/index" + "?collegeId=" + collegeId + "&userId=" + userId + "&skuId=" + skuId + "&platform=1" + "&appType=" + AppTypeHelper2.getAppType()
            if(CollectionUtils.isNotEmpty(AppTypeHelper2.getBuildType()) && AppTypeHelper2.getBuildType().equals("debug")){
                ToastHelper.show(req.path)
            }
            // An API environment of exactly 258546 opens the release build of the mini program;
            // every other value opens the preview build.
            if(AppTypeHelper2.getApiEnv() == 258546){
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            }else{
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
            }
            api.sendReq(req)
        }

    }

}
