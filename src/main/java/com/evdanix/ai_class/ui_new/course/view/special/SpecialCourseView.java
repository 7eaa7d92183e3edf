/*
 * Callbacks the special-class course tab implements; each loaded result arrives through its own
 * method, so each piece of the screen is updated by a separate call.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;

/**
 * Hears what the special class's course tab loads: the class info, whether the mock exam entry
 * shows, the share-to-unlock token and the privilege parameters.
 */
public interface SpecialCourseView {
    void showClassInfo(ClassShortInfo info);

    void setMockExamVisible(boolean visible);

    void showReceiveToken(UserReceiveTokenEntity receiveToken);

    void showProUpParam(ProUpParamBean proUpParamBean);
}
