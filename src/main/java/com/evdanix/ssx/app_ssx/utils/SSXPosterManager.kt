/*
 * Turns a tapped poster into navigation. onPosterClick reads the poster's jumpType to choose a
 * destination and takes the target id or URL from the JSON in jumpParam, mostly from its "param"
 * key. Each branch hands off to a routing, shop, course, topic, consultant, mini-program, video or
 * action helper; branches 17 and 25 first require login and otherwise open the login screen.
 * Unknown jump types do nothing.
 */
package com.evdanix.ssx.app_ssx.utils

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.posters.model.PosterBean
import com.evdanix.ssx.app_ssx.SsxRouter
import com.evdanix.ssx.app_ssx.helper.ConsultantHelper
import com.evdanix.ssx.app_ssx.helper.CourseLoginHelper
import com.evdanix.ssx.lib_common.ssx.CourseUtils
import com.evdanix.ssx.lib_common.utils.CommonUtils
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.VideoCustomController
import com.evdanix.appinfo.AppTypeHelper2
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper
import org.json.JSONObject
import pay.freelogin.WapJumpUtils

object SSXPosterManager {

    fun onPosterClick(context:Context,posterBean: PosterBean){
        // Parsed only when a branch first reads it, so types 6 and 8, which never touch param,
        // still work when jumpParam is not valid JSON; every other branch throws a JSONException
        // on such input.
        val param by lazy { JSONObject(posterBean.jumpParam) }
        when(posterBean.jumpType){
            1, 4->{
                // Types 1 and 4 share one web-page route: the URL comes from param, and the
                // poster's title and id go along with it.
                val url = param.optString("param")
                ARouter.getInstance().build("/ssx/web/WebMessageShowActivity")
                    .withString("title", posterBean.title)
                    .withString("htmlUrl", url)
                    .withInt("htmlID", posterBean.id)
                    .withInt("", CommonUtils.getClientId(context))
                    .withString("", posterBean.imgUrl)
                    .withString("msgType", "")
                    .withBoolean("showConsult", false)
                    .navigation()
            }
            5->{//商品
                WapJumpUtils.jumpToGoodsDetail(context,param.optString("param"),"other")
            }
            6->{//商品列表
                WapJumpUtils.jumpToGoodsList(context,CommonUtils.getClientId(context),"other")
            }
            7->{//书报详情
                WapJumpUtils.jumpToBookDetail(context,param.optString("param"),"other")
            }
            8->{
                CourseUtils.jumpToSkuGoodsList(context, CommonUtils.getClientId(context).toString())
            }
            11->{
                CourseLoginHelper.openCourse(context, param.optLong("param"))
            }
            13->{//话题详情
                TopicDetailActivity.start(
                    context,
                    param.optLong("param"),
                    ""
                )
            }
            14->{//话题详情，参数为 "话题id,类型"
                // Expects "id,type", such as "123,2": index 0 becomes topic id 123 and index 1 tab
                // number 2; a value without a comma or with non-numeric parts throws before the
                // screen opens.
                val paramsArr = param.optString("param").toString().split(",")
                val messageId:Long = paramsArr.get(0).toLong()
                var viewType:String = ""
                val secondaryTabId = paramsArr[1].toInt()
                when(secondaryTabId){
                    3-> viewType = ""
                    2-> viewType = ""
                    1-> viewType = ""
                }
                TopicDetailActivity.start(
                    context,
                    messageId,
                    viewType
                )
            }
            16->{
                // optInt gives 0 when the key is missing.
                val secondTabId = param.optInt("param")
                // The poster's position decides the message type; any position not listed returns
                // from onPosterClick without opening the consultant, e.g. position 5 does nothing.
                val msgType = when(posterBean.position){
                    -3, 2, 8->{
                        ""
                    }
                    -2->{
                        "c_xn_message"
                    }
                    -1, 1->{
                        ""
                    }
                    else-> return
                }

                // Positions -2 and -1 give "other", 1 gives "home_page", and the remaining allowed
                // positions -3, 2 and 8 fall to else; e.g. position -2 yields msgType
                // "c_xn_message" with scene "other".
                val scene = when(posterBean.position){
                    -2, -1->{
                        "other"
                    }
                    1->{
                        "home_page"
                    }
                    else-> ""
                }
                ConsultantHelper.openByBusinessId(context,secondTabId,msgType,scene)
            }
            17 -> {// 小程序
                // Login is required because the user id is appended to the mini-program path.
                if (CourseUtils.isLogin()) {
                    val url = param.optString("param") + "" +
                            CommonUtils.getClientId(context) + "&appType=" + AppTypeHelper2.getAppType() +
                            "&userId=" + CourseUtils.getUserId()

                    val originalId = param.optString("originalId")
                    // Classify-page paths open without the originalId read from param; all other
                    // paths pass it.
                    if (url.contains("pages/index/classify?type=")) {
                        WeChatMiniProgramHelper.openMiniProgram(context, "", url)
                    } else {
                        WeChatMiniProgramHelper.openMiniProgram(context, originalId, url)
                    }
                } else {
                    // Not logged in: a toast is shown and login opens with the home_page source
                    // instead of the mini-program.
                    ToastHelper.show("")
                    CourseUtils.toLogin(context, CommonUtils.getClientId(context), "home_page", "")
                }
            }
            18->{
                SsxRouter.handleAction(context,param.optString("param"))
            }

            24->{ // 视频播放
                // Shadows the outer param; the string must be numeric or toLong throws
                // NumberFormatException.
                val param = param.optString("param").toLong()
                VideoTransferHelper.getInstance().gotoVideoPlay(VideoCustomController(param, 0, 1))
            }

            25->{
                if (CourseUtils.isLogin()) {
                    // Same login gate as type 17; the id is read as an int, 0 if missing.
                    CareWxMiniUtils.jumpCareWxMini(context,param.optInt("param"),"other","")
                }else{
                    ToastHelper.show("")
                    CourseUtils.toLogin(context, CommonUtils.getClientId(context), "home_page", "")
                }
            }
        }
    }
}
