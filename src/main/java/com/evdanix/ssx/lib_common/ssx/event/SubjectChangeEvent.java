/*
 * Both ids are fixed by the constructor and match SubjectVo's types. tikuSubjectId is a primitive
 * int, while subjectId is a boxed Integer that may be null, so a receiver must check it before
 * unboxing.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The home's subject changed: its question-bank subject and its subject id.
 */
public class SubjectChangeEvent {
    private final int tikuSubjectId;
    private final Integer subjectId;

    public SubjectChangeEvent(int tikuSubjectId, Integer subjectId) {
        this.tikuSubjectId = tikuSubjectId;
        this.subjectId = subjectId;
    }

    public int getTikuSubjectId() {
        return tikuSubjectId;
    }

    public Integer getSubjectId() {
        return subjectId;
    }
}
