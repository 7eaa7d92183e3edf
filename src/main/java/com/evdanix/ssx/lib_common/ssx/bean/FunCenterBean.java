/*
 * A plain holder with a getter and setter for each tile value and no logic of its own. Each field
 * starts false, 0 or null until its setter runs, so a tile read before the data is set sees an
 * empty value.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * The home's function centre: what its tiles show (live entrance, videos, forum, inspiration, special area, mock exams, days to the exam, clock-in days).
 */
public class FunCenterBean {
    private boolean openedSpecial;
    private boolean hasInspiration;
    /**
     * The live entrance data; null until set.
     */
    private PubicClassBean liveCourseEntrance;
    private boolean hasForum;
    /**
     * A whole number of days until the exam; 0 until set.
     */
    private int date2Exam;
    /**
     * The video tile's courses; null until set.
     */
    private VideoCourses videoCourses;
    /**
     * The user's clock-in day count; 0 until set.
     */
    private int signDays;
    private MockConfig mockConfig;

    public boolean isOpenedSpecial() {
        return openedSpecial;
    }

    public void setOpenedSpecial(boolean openedSpecial) {
        this.openedSpecial = openedSpecial;
    }

    public boolean isHasInspiration() {
        return hasInspiration;
    }

    public void setHasInspiration(boolean hasInspiration) {
        this.hasInspiration = hasInspiration;
    }

    public PubicClassBean getLiveCourseEntrance() {
        return liveCourseEntrance;
    }

    public void setLiveCourseEntrance(PubicClassBean liveCourseEntrance) {
        this.liveCourseEntrance = liveCourseEntrance;
    }

    public boolean isHasForum() {
        return hasForum;
    }

    public void setHasForum(boolean hasForum) {
        this.hasForum = hasForum;
    }

    public int getDate2Exam() {
        return date2Exam;
    }

    public void setDate2Exam(int date2Exam) {
        this.date2Exam = date2Exam;
    }

    public VideoCourses getVideoCourses() {
        return videoCourses;
    }

    public void setVideoCourses(VideoCourses videoCourses) {
        this.videoCourses = videoCourses;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public MockConfig getMockConfig() {
        return mockConfig;
    }

    public void setMockConfig(MockConfig mockConfig) {
        this.mockConfig = mockConfig;
    }
}
