/*
 * Wraps the list of ClassListBean items, which reads null when it was not filled, so callers check
 * it before iterating.
 */
package com.evdanix.ai_class.entity;

import com.evdanix.ai_class.frame.ClassListBean;

import java.util.List;

/**
 * The server's answer to the class list: the user's classes.
 */
public class ClassListTmpBean {

    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }
}
