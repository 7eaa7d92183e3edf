/*
 * Routes two kinds of taps to other modules and keeps no state. A banner picks its target by its
 * type. A course push message always opens a page inside a mini program.
 */
package com.evdanix.ssx.app_ssx.ui.navigation;

import android.content.Context;

import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;

import pay.freelogin.WapJumpUtils;

/**
 * Opens what a banner of the course pages leads to.
 */
public class CourseDetailNavigator {

    /** By the banner's type: a web page ("2"), a goods detail ("3") or the sku's goods ("4"); others open nothing. */
    public static void handleBanner(Context context, AdvertisingVo banner) {
        // The type is compared as text, so only "2", "3" and "4" lead anywhere; any other value,
        // such as 5, falls through all branches and opens nothing.
        String type = String.valueOf(banner.getType());
        if ("2".equals(type)) {
            CommonUtils2.openWeb(context, banner.getTitle(), banner.getTypeContent(), null);
        } else if ("3".equals(type)) {
            WapJumpUtils.jumpToGoodsDetail(context, banner.getTypeContent(), "banner");
        } else if ("4".equals(type)) {
            CourseUtils.jumpToSkuGoodsList(context, String.valueOf(CommonUtils2.getSkuId(context)));
        }
    }

    /**
     * A push message about a course's page (type 12): the course page lives in the mini program
     * that the message names (originalId), at the path content2.
     */
    public static void handleMessage(String messageId, String content2, String originalId, int type, String title) {
        // Only originalId and content2 reach the call. messageId, type and title are not used, and
        // the context comes from ContextHelper rather than from a caller.
        WeChatMiniProgramHelper.openMiniProgram(ContextHelper.getContext(), originalId, content2);
    }
}
