/*
 * Device-check entry whose click only posts a MyServiceEvent with its own code, without looking at
 * the past flag. MyServiceUtilsNew adds and shows it only under frame-helper and interview-type
 * conditions.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

public class CheckNew extends AbsServiceNew{
    @Override
    public int getDrawableRes() {
        return AiClassRes.Drawable2.ai_v510_ic_course_service_sbjc;
    }

    @Override
    public String getName() {
        return "设备检测";
    }

    @Override
    public String getAlias() {
        // MyServiceUtilsNew compares this alias against the server hide list.
        return "check";
    }

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684816));
    }
}
