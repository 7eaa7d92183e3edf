/*
 * Builds the LivingParams of a public class and hands them to APPLivingVodHelper, either to the
 * live room (jumpLivingSDK) or to the replay player (jumpLivingHuiFang). params fills in the
 * class, the sku of the app channel, and the user fields only when someone is logged in. openLive
 * and openReplay start from it and then add their own action.
 */
package com.evdanix.ssx.app_ssx.helper;

import android.content.Context;

import com.evdanix.common.AppChannelUtil;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.living_export.LivingParams;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.user.UserInfoHelper;

/**
 * Opens a public (free live) class in the live player: the live room while it is on, its replay once it ended.
 */
public class LiveCourseLauncher {
    /**
     * The action codes given to LivingParams.setAction; all are single bits (1, 4, 32, 64, 512,
     * 1024).
     */
    static final int ACTION_LIVE = 1;
    static final int ACTION_REPLAY = 4;
    static final int ACTION_PUBLIC_CLASS = 1024;
    static final int ACTION_VENDOR_A = 32;
    static final int ACTION_VENDOR_B = 64;
    static final int ACTION_VIP = 512;

    /** Opens the class by its state: live (1) or ended (2); a class still to come opens nothing. */
    public static void openPublicClass(Context context, PubicClassBean bean) {
        // Any state other than 1 or 2 matches neither branch, so nothing opens.
        if (bean.getStates() == 1) {
            openLive(context, bean);
        } else if (bean.getStates() == 2) {
            openReplay(context, bean);
        }
    }

    public static void openLive(Context context, PubicClassBean bean) {
        LivingParams params = params(context, bean);
        params.setAction(ACTION_LIVE);
        APPLivingVodHelper.jumpLivingSDK(params);
    }

    public static void openReplay(Context context, PubicClassBean bean) {
        LivingParams params = params(context, bean);
        params.setAction(ACTION_REPLAY);
        APPLivingVodHelper.jumpLivingHuiFang(params);
    }

    static LivingParams params(Context context, PubicClassBean bean) {
        LivingParams params = new LivingParams();
        // Operator company 1 selects ACTION_VENDOR_B; every other value, 0 included, selects
        // ACTION_VENDOR_A.
        params.setAction(ACTION_PUBLIC_CLASS, bean.getOperatorCompany() == 1 ? ACTION_VENDOR_B : ACTION_VENDOR_A);
        params.isLogin = UserInfoHelper.isLogin();
        // Logged out, the user fields keep their defaults; the user and student ids are narrowed
        // from long to int.
        if (params.isLogin) {
            params.userID = (int) UserInfoHelper.getUserId();
            params.studentId = (int) UserInfoHelper.getStudentId();
            params.username = UserInfoHelper.getUserName();
            params.userPassWord = UserInfoHelper.getPassword();
            params.picUrl = UserInfoHelper.getPicUrl();
        }
        params.skuID = (int) AppChannelUtil.getSkuId(context);
        params.skuName = AppChannelUtil.getSkuName(context);
        // Must come after skuID is set, because isVip is asked about that sku; a logged-out user
        // never gets ACTION_VIP.
        if (params.isLogin && UserInfoHelper.isVip(params.skuID)) {
            params.setAction(ACTION_VIP);
        }
        // id, classID and courseId all carry the same class id.
        params.id = bean.getId();
        params.classID = bean.getId();
        params.courseId = bean.getId();
        params.title = bean.getTitle();
        params.liveId = bean.getLiveId();
        params.teacherName = bean.getTeacherName();
        params.startTime = bean.getStartTime();
        params.endTime = bean.getEndTime();
        params.showRedpacket = bean.getRedpackNotice();
        return params;
    }
}
