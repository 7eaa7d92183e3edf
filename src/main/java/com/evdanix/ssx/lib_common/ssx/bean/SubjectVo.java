/*
 * A serializable, read-only subject record. subjectId is a boxed Integer and may be null, so
 * unboxing it into an int throws. tikuSubjectId is a primitive that reads 0 when unset, matching
 * the two ids SubjectChangeEvent carries.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.io.Serializable;

/**
 * A subject of a sku: its id, its name and the id of its question bank.
 */
public class SubjectVo implements Serializable {
    private Integer subjectId;
    private String subjectTypeName;
    private int tikuSubjectId;

    public Integer getSubjectId() {
        return subjectId;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public int getTikuSubjectId() {
        return tikuSubjectId;
    }
}
