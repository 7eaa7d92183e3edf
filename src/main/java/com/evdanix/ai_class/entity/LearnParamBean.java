package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * The class a course screen shows, as the screens hand it to each other: the class, the student's place in it, and the class audited instead (0 when none).
 */
public class LearnParamBean implements Serializable {

    private int classId;
    private long classStudentId;
    private int auditClassId;

    public int getClassId() {
        return classId;
    }

    public long getClassStudentId() {
        return classStudentId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }
}
