/*
 * Wraps the classes in a single list field, and getClassList() returns null when the source omits
 * it.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * Classes the user may sit in on (on a day).
 */
public class OtherClassListBean {
    private List<OtherClassBean> classList;

    public List<OtherClassBean> getClassList() {
        return classList;
    }
}
