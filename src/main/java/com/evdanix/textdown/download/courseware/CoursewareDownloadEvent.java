/*
 * Bus event that TextDownFileHelper posts when a courseware download finishes or fails. It carries
 * the state, the course id and, on success, one of the updated download rows.
 */
package com.evdanix.textdown.download.courseware;

import com.evdanix.textdown.TextDownBean;

/**
 * Posted on the bus when a courseware download changes: its state (0 finished, 3 failed) and the
 * courseware that finished or failed.
 */
public class CoursewareDownloadEvent {

    /** The courseware a finished download was of. */
    public static class FinishInfo {
        /**
         * Filled from the task's courseId, not from a row id.
         */
        public long coursewareId;

        public FinishInfo(long coursewareId) {
            this.coursewareId = coursewareId;
        }

        public long getCoursewareId() {
            return coursewareId;
        }
    }

    public int state;
    public FinishInfo currentfinishInfo;
    /** The download record (a TextDownBean row: mock or teacher-dialogue PDF) the event is about, when it is one. */
    public TextDownBean downBean;

    /**
     * downBean starts null. On success startTask sets it after construction to the last row it
     * updated, and on failure it stays null.
     */
    public CoursewareDownloadEvent(int state, FinishInfo currentfinishInfo) {
        this.state = state;
        this.currentfinishInfo = currentfinishInfo;
    }

    public int getState() {
        return state;
    }

    public FinishInfo getCurrentfinishInfo() {
        return currentfinishInfo;
    }

    public TextDownBean getDownBean() {
        return downBean;
    }
}
