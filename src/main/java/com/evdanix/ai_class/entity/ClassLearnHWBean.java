/*
 * Groups two lists of the same item type, whose fields are public as well as having getters, so
 * code can read or replace them directly.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * A class's homework list: the teacher-set homework (list) and the AI homework (ailist).
 */
public class ClassLearnHWBean {

    /**
     * Either list reads null when it was not filled.
     */
    public List<ClassLearnHWorkBean> list;
    public List<ClassLearnHWorkBean> ailist;

    public List<ClassLearnHWorkBean> getList() {
        return list;
    }

    public List<ClassLearnHWorkBean> getAilist() {
        return ailist;
    }
}
