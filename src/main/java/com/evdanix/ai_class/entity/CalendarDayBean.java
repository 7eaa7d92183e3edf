/*
 * All five fields are final and set once by the constructor, with getters only, so a day's date
 * and flags cannot change after creation.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * A day of the study calendar's month grid: its date (month 1 to 12), whether the user has
 * lessons that day, and the lessons when they are known.
 */
public class CalendarDayBean {
    private final int year;
    private final int month;
    private final int day;
    /**
     * hasCourse is passed separately from courses, so a day can be flagged as having lessons while
     * courses is null or empty; one cannot be inferred from the other.
     */
    private final boolean hasCourse;
    private final List<CalendarCourseBean> courses;

    public CalendarDayBean(int year, int month, int day, boolean hasCourse, List<CalendarCourseBean> courses) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hasCourse = hasCourse;
        // The list is stored as passed, not copied, so later changes to the caller's list show
        // through getCourses.
        this.courses = courses;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isHasCourse() {
        return hasCourse;
    }

    public List<CalendarCourseBean> getCourses() {
        return courses;
    }
}
