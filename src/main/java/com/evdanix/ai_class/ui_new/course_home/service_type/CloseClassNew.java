/*
 * Close-class entry gated by server state. A past class posts ServicePastEvent, a closed service
 * toasts its reason, and otherwise a MyServiceEvent with its code is posted. Only the open flag
 * and the reason are filled in from the API, and status is never read.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.tool_core.helper.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class CloseClassNew extends AbsHasStatusServiceNew{
    @Override
    public int getDrawableRes() {
        return AiClassRes.Drawable2.ai_v510_ic_course_service_gbbj;
    }

    @Override
    public String getName() {
        return "关闭班级";
    }

    @Override
    public String getAlias() {
        return "close_class";
    }

    @Override
    public void execute(Context context) {
        if(isPast()){
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }
        // Example: getClose() returning 0 with an empty close reason shows the network-error tip
        // that getReason substitutes.
        if(getIsOpen() == 0){
            ToastHelper.show(getReason());
        }else{
            EventBus.getDefault().post(new MyServiceEvent(6684736));
        }
    }
}
