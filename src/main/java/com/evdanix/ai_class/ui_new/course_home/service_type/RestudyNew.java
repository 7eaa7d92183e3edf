/*
 * Rebuild entry whose click checks the past flag, then the open flag, then the rebuild status that
 * MyServiceUtilsNew copies from the API. The order matters, because a past class never reaches the
 * open or status checks.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

public class RestudyNew extends AbsHasStatusServiceNew{

    @Override
    public int getDrawableRes() {
        return AiClassRes.Drawable2.ai_v510_ic_course_service_cxbj;
    }

    @Override
    public String getName() {
        return "自主重修";
    }

    @Override
    public String getAlias() {
        return "rebuild";
    }

    @Override
    public void execute(Context context) {
        if(isPast()){
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }
        // A closed service shows its reason as a long toast, unlike the short toasts of the other
        // entries, or the not-open string when the check fails.
        if (getIsOpen() == 0) {
            if(CollectionUtils.isNotEmpty(getReason()))
                ToastHelper.showLong(getReason());
            else
                ToastHelper.show(getString(AiClassRes.StringRes.ai_class_not_open));
        } else if (getStatus() == 1 || getStatus() == 0) {
            EventBus.getDefault().post(new MyServiceEvent(6684704));
        } else if (getStatus() == 4) {
            EventBus.getDefault().post(new MyServiceEvent(6684705));
        }
    }
}
