/*
 * Immutable holder for one section heading's text, fixed at construction.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

/**
 * A section title row of the class home ("服务", "协议").
 */
public class TitleBean {
    private final String title;

    public TitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
