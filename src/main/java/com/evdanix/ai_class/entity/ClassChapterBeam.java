/*
 * Holds a chapter-level isCheck and a list of lessons that each carry their own isCheck, and this
 * class never keeps the two in step, so code that ticks a chapter must update its lessons itself.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * A chapter of the class's collected homework.
 */
public class ClassChapterBeam {
    private boolean isCheck;
    /**
     * courseList may be null, and setCourseList stores the given list without copying it.
     */
    private List<CourseListBean> courseList;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    /** A lesson of the chapter: its id, its question-bank id (courseUUID) for AI lessons, and whether it is checked. */
    public static class CourseListBean {
        private int courseId;
        private String courseUUID;
        private int aiStatus;
        /**
         * Only isCheck can change after filling; courseId, courseUUID and aiStatus have getters
         * only.
         */
        private boolean isCheck;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseUUID() {
            return courseUUID;
        }

        public int getAiStatus() {
            return aiStatus;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
