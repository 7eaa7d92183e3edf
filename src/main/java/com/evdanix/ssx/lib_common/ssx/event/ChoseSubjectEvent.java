/*
 * Both values are fixed by the constructor. The index is not checked against the subject list
 * here, so a receiver must keep it in range before using it.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The user picked the subject at this index of the sku's subject list.
 */
public class ChoseSubjectEvent {
    private final int index;
    private final String subjectName;

    public ChoseSubjectEvent(int index, String subjectName) {
        this.index = index;
        this.subjectName = subjectName;
    }

    public int getIndex() {
        return index;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
