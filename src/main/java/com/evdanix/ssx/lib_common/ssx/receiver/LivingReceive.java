/*
 * Routes broadcasts from the live-streaming module to app actions, chosen by the intent's action
 * string. The four share actions pass the whole intent and a platform name to
 * LivingShareContentUtils.onLivingShare. The register and login actions each build an activity
 * intent carrying a "scheme" bundle of sku, scene, tracking position and location. The
 * consultation action opens the consultant page through SsxRouter. Any other action falls through
 * the switch and does nothing.
 */
package com.evdanix.ssx.lib_common.ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.lib_common.ssx.SsxConstants;
import com.evdanix.tool_core.helper.ContextHelper;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.share.LivingShareContentUtils;
import duia.living.sdk.core.utils.tongji.LivingTongjiUtil;

/**
 * 处理直播模块发出的外部动作广播
 */
public class LivingReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or empty action has nothing to route, and returning here also keeps the
        // switch from receiving a null string, which would throw a NullPointerException.
        if (null == intent||TextUtils.isEmpty(intent.getAction())){
            return;
        }

        intent.getStringExtra("show_Type");
        intent.getStringExtra("screen_Type");
        // location may be null; it is stored in the bundle as is, but the tracking position falls
        // back to "other" when it is null or empty.
        String location = intent.getStringExtra("location");

        switch (intent.getAction()){
            case "duia.living.outside.SHARE_QQ":
                //分享QQ
                LivingShareContentUtils.onLivingShare(context,intent, QQ.NAME);
                break;
            case "duia.living.outside.SHARE_WECHAT":
                //分享微信
                LivingShareContentUtils.onLivingShare(context,intent, Wechat.NAME);
                break;
            case "duia.living.outside.SHARE_QZONE":
                //分享Qzone
                LivingShareContentUtils.onLivingShare(context,intent, QZone.NAME);
                break;
            case "duia.living.outside.SHARE_FRIENDCIRCLE":
                //分享微信朋友圈
                LivingShareContentUtils.onLivingShare(context,intent, WechatMoments.NAME);
                break;
            case "duia.living.outside.JUMP_REGISTER":
                //去注册
                Intent registIntent = new Intent(ContextHelper.context(), RegisterActivity.class);
                Bundle registerBundle = new Bundle();
                registIntent.putExtra("scheme", registerBundle);
                registerBundle.putInt("sku", LVDataTransfer.getInstance().getLvData().skuID);
                registerBundle.putString("scene", LivingConstant.scene);
                // For example, a broadcast with no location extra yields
                // getLivingToLoginPos("other"), while the bundle's "location" entry stays null.
                registerBundle.putString("position", LivingTongjiUtil.getLivingToLoginPos(
                        TextUtils.isEmpty(location)?"other":location
                ));
                registerBundle.putString("from_living", "from_living");
                registerBundle.putString("location", location);
                // A receiver's context is not an Activity, so the new-task flag is needed for
                // startActivity to succeed from here.
                registIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starting only when some activity resolves the intent avoids an
                // ActivityNotFoundException; if none resolves, the broadcast is dropped without
                // notice.
                if (registIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(registIntent);
                }
                break;
            case "duia.living.outside.JUMP_LOGIN":
                //去登录
                Intent loginIntent = new Intent(ContextHelper.context(), LoginActivity.class);
                Bundle loginBundle = new Bundle();
                loginIntent.putExtra("scheme", loginBundle);
                loginBundle.putInt("sku", LVDataTransfer.getInstance().getLvData().skuID);
                loginBundle.putString("scene", LivingConstant.scene);
                loginBundle.putString("position", LivingTongjiUtil.getLivingToLoginPos(
                        TextUtils.isEmpty(location)?"other":location
                ));
                loginBundle.putString("from_living", "from_living");
                loginBundle.putString("location", location);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (loginIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(loginIntent);
                }
                break;
            case "duia.living.outside.JUMP_CONSULTATION":
                // Opens the consultant with fixed source tags and ignores the intent's extras.
                SsxRouter.openConsultant(context, "live_index", "c_b", SsxConstants.CONSULT_DEFAULT, "c_b");
            break;
        }

    }

}
