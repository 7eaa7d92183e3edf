/*
 * Routes video-player broadcasts on the integer extra "broadcastMeun"; a missing extra gives 0,
 * which matches no branch. The "adbannerUrl" and "position" extras are read up front and used by
 * several branches. Branches open goods lists or goods detail, consultant pages, a share dialog, a
 * web message page or a mini program. Menu 20 picks analytics event names by scene, may force the
 * screen to portrait, and then shows the planner popup.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.library.share.ShareUtil;
import com.evdanix.library.share.selfshare.ShareCallback;
import com.evdanix.library.share.selfshare.ShareParams;
import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.helper.PlannerRepository;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.SsxConstants;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.LogUtils;
import com.evdanix.ssx.lib_common.utils.NetStateUtils;
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.utils.StringUtils2;
import com.evdanix.video.utils.VideoToastUtils;
import com.evdanix.videotransfer.entity.ScreenOrientationEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.WapJumpUtils;

/**
 * 视频接收器
 */

public class VideoReceiver
        extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast is logged with its action before it is routed.
        LogUtils.debug(intent.getAction() + " VideoReceiver");
        int broadcastMeun = intent.getIntExtra("broadcastMeun", 0);
        String adbannerUrl = intent.getStringExtra("adbannerUrl");
        String position = intent.getStringExtra("position");
        if (broadcastMeun == 1) {
            CourseUtils.jumpToGoodsList(context, CommonUtils2.getSkuId(context), "video_index", "r_video");
        } else if (broadcastMeun == 5) {
            if (BuildManager.getInstance().getSku() == 23) {
            } else {
                // The course-video position selects the course-video consult constant; every other
                // position uses the default constant.
                if (position.equals(VideoConstants.POSITION_COURSE_VIDEO)) {
                    SsxRouter.openConsultant(context,
                            "video_index",
                            position, SsxConstants.CONSULT_COURSE_VIDEO, "c_video_data");
                } else {
                    SsxRouter.openConsultant(context,
                            "video_index",
                            position, SsxConstants.CONSULT_DEFAULT, "c_video_data");
                }
            }
        } else if (broadcastMeun == 2) {

        } else if (broadcastMeun == 3) {
            // With no network, a short toast is shown instead of the share dialog.
            if (!NetStateUtils.isConnected(context)) {
                VideoToastUtils.show(context, context.getString(AppResources.string.ssx_no_net), Toast.LENGTH_SHORT);
            } else {
                // The dialog is anchored to the router's current activity rather than the
                // receiver's context. Title and content both come from "shareContent", and the
                // link comes from "otherUrl".
                ShareUtil.showShareDialog(SsxRouter.getCurrentActivity(),
                        new ShareParams()
                                .setTitle(intent.getStringExtra("shareContent"))
                                .setContent(intent.getStringExtra("shareContent"))
                                .setUrl(intent.getStringExtra("otherUrl"))
                                .setIcon(AppResources.mipmap.ssx_ic_launcher)
                                .setCallback(new ShareCallback() {
                                    @Override
                                    public void callBack(int i) {
                                        Log.d("", "i");
                                    }
                                }));
            }
        } else if (broadcastMeun == 4) {
            // An analytics event is recorded before the consultant opens; position is passed both
            // as the position and as the final argument.
            MobclickAgent.onEvent(context, "咨询", "视频报班");
            SsxRouter.openConsultant(context,
                    "video_index",
                    position,
                    SsxConstants.CONSULT_DEFAULT,
                    position);
        } else if (broadcastMeun == 8) {
            // The same extra already read into adbannerUrl is read again; an empty value opens
            // nothing.
            String urlString = intent.getStringExtra("adbannerUrl");
            if (!TextUtils.isEmpty(urlString)) {
                // A missing "adclassify" defaults to 3, so the URL is treated as a goods id.
                // Values other than 3 or 4 open nothing.
                int adGoodsType = intent.getIntExtra("adclassify", 3);
                if (adGoodsType == 3) {
                    // This check also rejects a whitespace-only URL.
                    if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(urlString.trim())) {
                        WapJumpUtils.jumpToGoodsDetail(context, urlString, "video_index",
                                BuildManager.getInstance().getAppType(), SSXMessageReceiver.class.getSimpleName(),
                                false);
                    }
                } else if (adGoodsType == 4) {
                    // Text after the first colon is passed to the book shop, so "mall:123" sends
                    // "123".
                    if (urlString.contains("mall:")) {
                        WapJumpUtils.jumpToBookShop(context,
                                urlString.substring(urlString.indexOf(":") + 1), "other");
                    } else {
                        // A type-4 URL without "mall:" opens the SKU goods list, and the URL
                        // itself is not used.
                        WapJumpUtils.jumpToGoodsList(context,
                                CommonUtils2.getSkuId(context), "video_index", BuildManager.getInstance().getAppType(),
                                SSXMessageReceiver.class.getSimpleName(), true);
                    }
                }
            }

        } else if (broadcastMeun == 7) {
            String urlString = intent.getStringExtra("adbannerUrl");
            if (!TextUtils.isEmpty(urlString)) {
                // The web page opens with an empty title, a fixed htmlID of 1 and message type
                // "video".
                ARouter.getInstance()
                        .build("/ssx/web/WebMessageShowActivity")
                        .withString("title", "")
                        .withString("htmlUrl", urlString)
                        .withInt("htmlID", 1)
                        .withString("msgType", "video")
                        .withBoolean("showConsult", true)
                        .navigation();
            }

        } else if (broadcastMeun == 12 || broadcastMeun == 11) {
            // Menus 11 and 12 behave like menu 4 but record no analytics event.
            SsxRouter.openConsultant(context,
                    "video_index",
                    position, SsxConstants.CONSULT_DEFAULT, position);


        } else if (broadcastMeun == 10 || broadcastMeun == 14) {
            // Menus 10 and 14 open the same goods list as menu 1.
            CourseUtils.jumpToGoodsList(context, CommonUtils2.getSkuId(context), "video_index", "r_video");


        } else if (broadcastMeun == 19) {
            String rowCode = adbannerUrl;
            // Only an exact match of "113" opens the mini program; any other value does nothing.
            if (!StringUtils2.isEmpty(rowCode)) {
                if (adbannerUrl.equals("113")) {
                    WeChatMiniProgramHelper.openMiniProgram(context, "YOUR_MINI_PROGRAM_ID", "");
                }
            }
        } else if (broadcastMeun == 20) {
            // A missing scene gives 0. The event names then stay empty strings, and the popup is
            // still shown with them.
            int focustype = intent.getIntExtra("focus_on_lp_scene", 0);

            String pvEvent = "";

            String singleClickEvent = "";
            if (focustype == 1) {
                pvEvent = "Pop_up1_pv";
                singleClickEvent = "Pop_up1_button";
            } else if (focustype == 2) {
                // Scenes 2 and 3 both post the orientation event; only scene 2 also forces
                // portrait, and only when the device is currently in landscape.
                EventBus.getDefault().post(new ScreenOrientationEvent(2));
                if (context.getResources().getConfiguration().orientation == Configuration.
                        ORIENTATION_LANDSCAPE) {
                    // When the receiver was registered with an AppCompatActivity, that activity is
                    // rotated; otherwise the router's current activity is rotated.
                    if (context instanceof AppCompatActivity) {
                        Activity activity = (Activity) context;

                        activity.setRequestedOrientation(ActivityInfo.
                                SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        SsxRouter.getCurrentActivity().setRequestedOrientation(ActivityInfo.
                                SCREEN_ORIENTATION_PORTRAIT);
                    }

                }
                pvEvent = "Pop_up2_pv";
                singleClickEvent = "Pop_up2_button";
            } else if (focustype == 3) {
                EventBus.getDefault().post(new ScreenOrientationEvent(2));
                pvEvent = "Pop_up3_pv";
                singleClickEvent = "Pop_up3_button";
            }
            // The popup is shown for every scene value, after any orientation change above has
            // been requested.
            PlannerRepository.Companion.showPopup(context, pvEvent, singleClickEvent);
        }
    }
}
