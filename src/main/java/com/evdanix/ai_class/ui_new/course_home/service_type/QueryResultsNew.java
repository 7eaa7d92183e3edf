/*
 * Grade-upload entry that extends the status base. Its execute ignores the open, status and past
 * flags and always posts a MyServiceEvent with its own code.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

public class QueryResultsNew extends AbsHasStatusServiceNew {
    @Override
    public int getDrawableRes() {
        return AiClassRes.Drawable2.ai_v510_ic_course_service_cjcx;
    }

    @Override
    public String getName() {
        return "成绩上传";
    }

    @Override
    public String getAlias() {
       // This camel-case alias differs from the snake-case aliases of the other entries, so the
       // hide list must use exactly this spelling.
       return "queryResult";
    }


    @Override
    public void execute(Context context) {
        //跳转成绩上传
        EventBus.getDefault().post(new MyServiceEvent(6684928));
    }
}
