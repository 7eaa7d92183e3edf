/*
 * Carries one tap from a record list to its handler; record is typed Object, so the handler must
 * cast it to the bean that matches type.
 */
package com.evdanix.ai_class.ui.learningrecord.event;

/**
 * A tap on a learning record: the record (the tab's bean) and the tab's record type (0 course, 1
 * video, 2 question bank, 3 forum).
 */
public class RecordClickEvent {
    private final Object record;
    private final int type;

    public RecordClickEvent(Object record, int type) {
        this.record = record;
        this.type = type;
    }

    public Object getRecord() {
        return record;
    }

    public int getType() {
        return type;
    }
}
