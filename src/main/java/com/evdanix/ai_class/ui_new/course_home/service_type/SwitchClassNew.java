/*
 * Change-class entry gated by the past flag and the open flag. Unlike dropout and rebuild, its
 * status copied from the API is stored but never read in execute.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

public class SwitchClassNew extends AbsHasStatusServiceNew{
    @Override
    public int getDrawableRes() {
        return AiClassRes.Drawable2.ai_v510_ic_course_service_zbsq;
    }

    @Override
    public String getName() {
        return "自主转班";
    }

    @Override
    public String getAlias() {
        return "change";
    }

    @Override
    public void execute(Context context) {
        if(isPast()){
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }
        // With an open flag of 0 it toasts the reason, or the not-open string when the check
        // fails. Any non-zero open value, such as 1, posts the switch event.
        if(getIsOpen() == 0){
            if (CollectionUtils.isNotEmpty(getReason()))
                ToastHelper.show(getReason());
            else
                ToastHelper.show(getString(AiClassRes.StringRes.ai_class_not_open));
        }else{
            EventBus.getDefault().post(new MyServiceEvent(6684720));
        }
    }
}
