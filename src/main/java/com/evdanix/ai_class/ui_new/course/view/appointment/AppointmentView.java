/*
 * Callback contract for the appointment section; implementers must handle being given a null bean.
 */
package com.evdanix.ai_class.ui_new.course.view.appointment;

import com.evdanix.ai_class.entity.ClassInterViewBean;

/**
 * Hears the class's placement appointment state (null when it could not be read).
 */
public interface AppointmentView {
    void showInterview(ClassInterViewBean classInterViewBean);
}
