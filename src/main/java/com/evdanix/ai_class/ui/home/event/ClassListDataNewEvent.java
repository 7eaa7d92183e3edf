/*
 * Carries one list of classes to the tabs; the reference is kept as given, so null or an empty
 * list reaches subscribers unchanged.
 */
package com.evdanix.ai_class.ui.home.event;

import com.evdanix.ai_class.frame.ClassListBean;

import java.util.List;

/**
 * The user's classes, for the class list's tabs.
 */
public class ClassListDataNewEvent {

    private final List<ClassListBean> datas;

    public ClassListDataNewEvent(List<ClassListBean> datas) {
        this.datas = datas;
    }

    public List<ClassListBean> getDatas() {
        return datas;
    }
}
