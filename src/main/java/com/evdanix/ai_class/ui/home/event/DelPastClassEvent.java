/*
 * Carries the deleted class's classStudentId, set once, so a subscriber can find and drop that one
 * class.
 */
package com.evdanix.ai_class.ui.home.event;

/**
 * An expired class was deleted from the user's classes.
 */
public class DelPastClassEvent {

    private final long classStudentId;

    public DelPastClassEvent(long classStudentId) {
        this.classStudentId = classStudentId;
    }

    public long getClassStudentId() {
        return classStudentId;
    }
}
