/*
 * Exclusive-privilege entry whose click posts a MyServiceEvent with its own code. It ignores the
 * past flag and has no server state.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

public class ExclusivePrivilegeNew extends AbsServiceNew{
    @Override
    public int getDrawableRes() {
        return AiClassRes.Drawable2.ai_v518_ic_service_privilege;
    }

    @Override
    public String getName() {
        return "专属特权";
    }

    @Override
    public String getAlias() {
        // Compared as-is against the server hide list wherever this entry is filtered.
        return "exclusive_privilege";
    }

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684960));
    }
}
