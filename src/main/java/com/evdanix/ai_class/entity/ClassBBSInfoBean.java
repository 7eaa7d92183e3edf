package com.evdanix.ai_class.entity;

/**
 * A class's forum summary.
 */
public class ClassBBSInfoBean {
    private int isShow;

    public int getIsShow() {
        return isShow;
    }
}
