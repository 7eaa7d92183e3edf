/*
 * Opens a public class's live room and tells the app about it. jump2Living fills a LivingParams
 * with action flags, the logged-in user's account fields, and sku and class details. It hands
 * these to APPLivingVodHelper.jumpLivingSDK, then records the visit on the server through
 * syncLiveRecord. jump2LivingBroadCast instead stores the live id in PublicLiveClassTips and sends
 * the class as Gson JSON in a local COURSE_ACTION broadcast.
 */
package com.android.duia.courses.uitls

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evdanix.common.AppChannelUtil as SkuIdProvider
import com.evdanix.user.UserInfoHelper as UserInfo

import com.android.duia.courses.model.BroadCastEvent
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.ui.livetips.PublicLiveClassTips
import com.evdanix.living_export.LivingParams as APPLivingVodBean
import com.evdanix.living_export.APPLivingVodHelper
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.google.gson.GsonBuilder

import com.evdanix.onlineconfig.core.OnlineConfigHelper

import io.reactivex.schedulers.Schedulers


object JumpOpenFreeLiving {


    /**
     * Sends the live record for the user, sku and class on the io scheduler; success and error are
     * both ignored.
     */
    private fun syncLiveRecord(ctx: Context,liveClassId:Int) {
        CourseHelper
            .makeLiveDataRequest()
            .setLiveRecord(UserInfo.getUserId(), SkuIdProvider.getSkuId(ctx).toInt(),liveClassId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
            }, {
            }).isDisposed
    }

    fun jump2Living(ctx: Context, pubicClassBean: PublicClassBean) {
        val vod = APPLivingVodBean()
        vod.isLogin = UserInfo.isLogin()
        vod.setAction(1, 1024)
        vod.classID = pubicClassBean.id.toInt()
        // An operatorCompany of 1 selects flag 64; any other value selects 32.
        if (pubicClassBean.operatorCompany == 1) {
            vod.setAction(64)
        } else {
            vod.setAction(32)
        }
        vod.liveId = pubicClassBean.liveId
        // Account fields are filled only when the user is logged in; otherwise they keep the
        // LivingParams defaults.
        if (UserInfo.isLogin()) {
            vod.picUrl = UserInfo.getPicUrl()
            vod.username = UserInfo.getUserName()
            vod.userID = UserInfo.getUserId().toInt()
            vod.userPassWord = UserInfo.getPassword()
            vod.studentId = UserInfo.getStudentId().toInt()

        }
        vod.title = pubicClassBean.title
        vod.skuID = SkuIdProvider.getSkuId(ctx).toInt()
        vod.skuName = SkuIdProvider.getSkuName(ctx)
        if (UserInfo.isLogin() && UserInfo.isVip(vod.skuID.toLong())) {
            vod.setAction(512)
        }
        // Flag 2048 is set when the online config "xnType" equals "1".
        if ("1" == OnlineConfigHelper.getInstance().getConfig(ctx, "xnType")) {
            vod.setAction(2048)
        }

        //直播扩展参数
        vod.id = pubicClassBean.id.toInt()
        vod.courseId = pubicClassBean.id
        vod.teacherName = pubicClassBean.teacherName
        vod.teacherId = pubicClassBean.authorityUserId
        vod.paperId = pubicClassBean.paperId
        vod.showRedpacket = pubicClassBean.redpackNotice

        // This must follow the 512 check above: 2048 is also added when 512 is absent and
        // isSkuHasZx returns true for the sku.
        if (!vod.containAction(512) && AiClassFrameHelper.getInstance().isSkuHasZx(vod.skuID.toLong())) {
            vod.setAction(2048)
        }
        APPLivingVodHelper.jumpLivingSDK(vod)
        syncLiveRecord(ctx,pubicClassBean.id.toInt())
    }

    fun jump2LivingBroadCast(ctx: Context, publicClass: PublicClassBean) {
        PublicLiveClassTips.instance.publicClassLiveId = publicClass.liveId
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        // Receivers find the JSON under COURSE_LIVE_EVENT and the LIVING type under
        // COURSE_EVENT_TYPE, inside the bundle stored as COURSE_BUNDLE_NAME.
        bundle.putString("COURSE_LIVE_EVENT", GsonBuilder().create().toJson(publicClass, PublicClassBean::class.java))
        bundle.putInt("COURSE_EVENT_TYPE", BroadCastEvent.CourseEventType.LIVING.type)
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
    }

}
