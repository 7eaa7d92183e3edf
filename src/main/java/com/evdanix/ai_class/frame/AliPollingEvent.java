/*
 * Holds one progress report in private fields that the constructor sets once and only getters
 * read, so a report cannot change after it is built.
 */
package com.evdanix.ai_class.frame;

/**
 * The lesson player's periodic watch position (seconds) of a lesson: its chapter, class, course
 * and lecture, the lesson's length, and whether the player is leaving (back).
 */
public class AliPollingEvent {
    private int chapterId;
    private int classId;
    private int courseId;
    private int lectureId;
    /**
     * position and duration are long while the ids are int; nothing here checks that position
     * stays within duration.
     */
    private long position;
    private long duration;
    private boolean back;

    /**
     * Arguments follow field order, and the four ids are all int, so passing them in the wrong
     * order still compiles and goes unnoticed.
     */
    public AliPollingEvent(int chapterId, int classId, int courseId, int lectureId, long position, long duration, boolean back) {
        this.chapterId = chapterId;
        this.classId = classId;
        this.courseId = courseId;
        this.lectureId = lectureId;
        this.position = position;
        this.duration = duration;
        this.back = back;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getClassId() {
        return classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isBack() {
        return back;
    }
}
