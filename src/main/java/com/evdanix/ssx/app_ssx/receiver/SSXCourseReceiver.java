/*
 * Routes course broadcasts by their action string. The login action opens the goods list. The
 * planner action shows a popup, but only once two checks pass. The notice action parses optional
 * JSON beans out of the bundle and posts a CourseNoticeEvent on the default EventBus. The go-study
 * action posts a GoStudyEvent. Any other action, or no action at all, falls through to an integer
 * event type in the bundle, which picks live or replay playback, goods detail, or banner handling.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.ssx.app_ssx.helper.LiveCourseLauncher;
import com.evdanix.ssx.app_ssx.helper.PlannerRepository;
import com.evdanix.ssx.app_ssx.ui.navigation.CourseDetailNavigator;
import com.evdanix.ssx.lib_common.ssx.event.CourseNoticeEvent;
import com.evdanix.ssx.lib_common.ssx.event.GoStudyEvent;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.WapJumpUtils;

/**
 * 课程接收器
 */

public class SSXCourseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The bundle is read once, before any action check, because both the notice branch and the
        // fallback branch need it; it may be null, and each of those branches guards against that.
        Bundle bundle = intent.getBundleExtra("COURSE_BUNDLE_NAME");
        if (intent.getAction() != null && intent.getAction().equals("COURSE_LOGIN_ACTION")) {
            CourseUtils.jumpToGoodsList(context, (int) AppChannelUtil.getSkuId(context),
                    "live_index", "c_goods_list");
        } else if (intent.getAction() != null && intent.getAction().equals("COURSE_SUBSCRIBE_LEARNING_PLANNER_ACTION")) {
            // Both gates must pass before the popup appears: the planner must be available for
            // this context and enabled. If either fails, the broadcast is dropped silently.
            if (!CourseUtils.isPlannerAvailable(context)) {
                return;
            }

            if (!CourseUtils.isPlannerEnabled()) {
                return;
            }
            PlannerRepository.Companion.showPopup(context, "Pop_up11_pv", "Pop_up11_button");
        } else if (intent.getAction() != null && intent.getAction().equals("COURSE_NOTICE_ACTION")) {
            if (bundle != null) {
                // Defaulting to "" means the posted event never carries null strings when these
                // keys are missing.
                String tabIndex = bundle.getString("COURSE_TAB_INDEX", "");
                String noticeContent = bundle.getString("COURSE_NOTICE_CONTENT", "");
                PubicClassBean pubicClassBean = null;
                ClassListBean aiClassBean = null;
                // The public-class key takes precedence, so when both keys are present the
                // AI-class JSON is ignored. When neither is present, both beans stay null and the
                // event is still posted.
                if (bundle.containsKey("COURSE_NOTICE_PUBLIC_CLASS")) {
                    String publicClass = bundle.getString("COURSE_NOTICE_PUBLIC_CLASS");
                    java.lang.reflect.Type type = new TypeToken<PubicClassBean>() {
                    }.getType();
                    pubicClassBean = new GsonBuilder().create()
                            .fromJson(publicClass, type);
                } else if (bundle.containsKey("COURSE_NOTICE_AI_CLASS")) {
                    String aiClass = bundle.getString("COURSE_NOTICE_AI_CLASS");
                    java.lang.reflect.Type type = new TypeToken<ClassListBean>() {
                    }.getType();
                    aiClassBean = new GsonBuilder().create()
                            .fromJson(aiClass, type);
                }
                EventBus.getDefault().post(new CourseNoticeEvent(tabIndex, noticeContent, pubicClassBean, aiClassBean));
            }
        } else if ("COURSE_GO_STUDY_ACTION".equals(intent.getAction())) {
            EventBus.getDefault().post(new GoStudyEvent(1, 2));
        } else if (bundle != null) {
            // getInt returns 0 when the key is absent, and 0 matches no case, so nothing happens.
            int eventType = bundle.getInt("COURSE_EVENT_TYPE");
            switch (eventType) {
                case 1:
                    String liveEvent = bundle.getString("COURSE_LIVE_EVENT");
                    java.lang.reflect.Type type = new TypeToken<PubicClassBean>() {
                    }.getType();
                    PubicClassBean pubicClassBean = new GsonBuilder().create()
                            .fromJson(liveEvent, type);
                    // fromJson yields null when the string is missing. States other than 1 or 2
                    // are ignored, so only 1 opens live and only 2 opens the replay.
                    if (pubicClassBean != null) {
                        if (pubicClassBean.getStates() == 1) {
                            LiveCourseLauncher.openLive(context, pubicClassBean);
                        } else if (pubicClassBean.getStates() == 2) {
                            LiveCourseLauncher.openReplay(context, pubicClassBean);
                        }
                    }
                    break;
                case 3:
                    // The goods id is stored as an int and sent as a string; a missing key gives
                    // 0, which becomes "0".
                    WapJumpUtils.jumpToGoodsDetail(context,
                            String.valueOf(bundle.getInt("COURSE_JUMP_DETAIL")),
                            "goods_list");
                    break;
                case 4:
                    String jumpUrl = bundle.getString("COURSE_JUMP_BANNER");
                    java.lang.reflect.Type ad = new TypeToken<AdvertisingVo>() {
                    }.getType();
                    AdvertisingVo advertisingVo = new GsonBuilder().create().fromJson(jumpUrl, ad);
                    if (advertisingVo != null) {
                        CourseDetailNavigator.handleBanner(context, advertisingVo);
                    }
                    break;
            }
        }
    }
}
