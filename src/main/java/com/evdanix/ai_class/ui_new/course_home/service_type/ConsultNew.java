/*
 * Consult entry whose click posts a MyServiceEvent with its own code, ignoring the past flag and
 * any server state.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

public class ConsultNew extends AbsServiceNew{
    @Override
    public int getDrawableRes() {
        return AiClassRes.Drawable2.ai_v510_ic_course_service_tsjy;
    }

    @Override
    public String getName() {
        return "投诉建议";
    }

    @Override
    public String getAlias() {
        // The server hide list removes this entry by naming this alias.
        return "consult";
    }

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684784));
    }
}
