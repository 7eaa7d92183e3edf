/*
 * Carries one click from a class row to whoever handles it. The three values are set once in the
 * constructor, never changed, and read back through the getters; the click code decides what the
 * handler does with the class.
 */
package com.evdanix.ai_class.ui.home.event;

import com.evdanix.ai_class.frame.ClassListBean;

/**
 * A click on a class of the class list: the row's position, its class and the click's code
 * (16715793 opens the class; the others name the row's buttons).
 */
public class ClassListClickEvent {

    private final int position;
    private final ClassListBean bean;
    private final int clickCode;

    public ClassListClickEvent(int position, ClassListBean bean, int clickCode) {
        this.position = position;
        this.bean = bean;
        this.clickCode = clickCode;
    }

    public int getPosition() {
        return position;
    }

    public ClassListBean getBean() {
        return bean;
    }

    public int getClickCode() {
        return clickCode;
    }
}
