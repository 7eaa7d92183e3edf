/*
 * Dropout entry whose click checks the past flag first, then the open flag and the dropout status
 * that MyServiceUtilsNew copies from the API.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

public class DropoutNew extends AbsHasStatusServiceNew {

    @Override
    public int getDrawableRes() {
        return AiClassRes.Drawable2.ai_v510_ic_course_service_xxsq;
    }

    @Override
    public String getName() {
        return "休学申请";
    }

    @Override
    public String getAlias() {
        return "dropout";
    }

    @Override
    public void execute(Context context) {
        if(isPast()){
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }
        // Entered when the open flag is 0 or the status is 0 or 3. Inside, a closed service toasts
        // and returns before the event, so the event fires only for an open service with status 0
        // or 3. Example: isOpen 1 and status 3 posts the event.
        if(getIsOpen() == 0  || getStatus() == 0 || getStatus() == 3) {
            if (getIsOpen() == 0) {
                // Shows the reason when this check passes, and otherwise the not-open string.
                if (CollectionUtils.isNotEmpty(getReason())) {
                    ToastHelper.show(getReason());
                } else {
                    ToastHelper.show(getString(AiClassRes.StringRes.ai_class_not_open));
                }
                return;
            }
            EventBus.getDefault().post(new MyServiceEvent(6684688));
        }else if(getStatus() == 1) {
            ToastHelper.show(getReason());
        }
    }
}
