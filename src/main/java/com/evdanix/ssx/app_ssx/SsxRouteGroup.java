/*
 * Registers the app's activity routes with ARouter by filling the atlas map that ARouter passes
 * in. Each entry maps a path to its activity class, under the group "ssx". Some entries also carry
 * a map from extra names to TypeKind ordinals, which ARouter uses to type the extras it injects.
 */
package com.evdanix.ssx.app_ssx;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evdanix.ssx.app_ssx.ui.SpecialAreaActivity;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.app_ssx.ui.qbank.MyQuestionBankActivity;
import com.evdanix.ssx.app_ssx.ui.user.SSXFootprintActivity;
import com.evdanix.ssx.app_ssx.ui.user.SSXSettingActivity;
import com.evdanix.ssx.app_ssx.ui.video.VideoListActivity;
import com.evdanix.ssx.app_ssx.ui.web.WebMessageShowActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's routes (group "ssx"). ARouter finds generated route tables by scanning the installed package; this
 * build generates none, so the Application adds this group after ARouter starts.
 */
public class SsxRouteGroup implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Keys are Intent extra names and values are TypeKind ordinals. Two of the main screen's
        // extras are ints and one is a string.
        Map<String, Integer> mainParams = new HashMap<>();
        mainParams.put("extra_entry_type", TypeKind.INT.ordinal());
        mainParams.put("extra_select_index", TypeKind.INT.ordinal());
        mainParams.put("extra_poster_jump_param", TypeKind.STRING.ordinal());
        // The atlas key and the path argument must be the same string. Priority -1 and the
        // Integer.MIN_VALUE extra are identical for every route here.
        atlas.put("/ssx/main/SSXMainNewActivity", RouteMeta.build(RouteType.ACTIVITY, SSXMainActivity.class,
                "/ssx/main/SSXMainNewActivity", "ssx", mainParams, -1, Integer.MIN_VALUE));
        Map<String, Integer> videoParams = new HashMap<>();
        // The video list takes one int extra, ExternalSku.
        videoParams.put("ExternalSku", TypeKind.INT.ordinal());
        atlas.put("/ssx/video/VideoListActivity", RouteMeta.build(RouteType.ACTIVITY, VideoListActivity.class,
                "/ssx/video/VideoListActivity", "ssx", videoParams, -1, Integer.MIN_VALUE));
        // A null parameter map means the route declares no typed extras.
        atlas.put("/ssx/user/SpecialAreaActivity", RouteMeta.build(RouteType.ACTIVITY, SpecialAreaActivity.class,
                "/ssx/user/SpecialAreaActivity", "ssx", null, -1, Integer.MIN_VALUE));
        atlas.put("/ssx/user/SSXFootprintActivity", RouteMeta.build(RouteType.ACTIVITY, SSXFootprintActivity.class,
                "/ssx/user/SSXFootprintActivity", "ssx", null, -1, Integer.MIN_VALUE));
        atlas.put("/ssx/user/SSXSettingActivity", RouteMeta.build(RouteType.ACTIVITY, SSXSettingActivity.class,
                "/ssx/user/SSXSettingActivity", "ssx", null, -1, Integer.MIN_VALUE));
        atlas.put("/ssx/user/MyQuestionBankActivity", RouteMeta.build(RouteType.ACTIVITY, MyQuestionBankActivity.class,
                "/ssx/user/MyQuestionBankActivity", "ssx", null, -1, Integer.MIN_VALUE));
        // Every path here is registered under the group "ssx", and the atlas key must repeat the
        // path exactly for the lookup to match.
        atlas.put("/ssx/web/WebMessageShowActivity", RouteMeta.build(RouteType.ACTIVITY, WebMessageShowActivity.class,
                "/ssx/web/WebMessageShowActivity", "ssx", null, -1, Integer.MIN_VALUE));
    }
}
