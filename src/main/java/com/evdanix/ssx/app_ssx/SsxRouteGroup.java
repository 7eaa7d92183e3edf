package com.evdanix.ssx.app_ssx;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's routes (group "ssx"). ARouter finds generated route tables by scanning the installed package; this
 * build generates none, so the Application adds this group after ARouter starts.
 */
public class SsxRouteGroup implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> mainParams = new HashMap<>();
        mainParams.put("extra_entry_type", TypeKind.INT.ordinal());
        mainParams.put("extra_select_index", TypeKind.INT.ordinal());
        mainParams.put("extra_poster_jump_param", TypeKind.STRING.ordinal());
        atlas.put("/ssx/main/SSXMainNewActivity", RouteMeta.build(RouteType.ACTIVITY, SSXMainActivity.class,
                "/ssx/main/SSXMainNewActivity", "ssx", mainParams, -1, Integer.MIN_VALUE));
    }
}
