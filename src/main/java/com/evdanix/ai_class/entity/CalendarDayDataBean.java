/*
 * Pairs a date string with that day's lessons, both filled directly since there are only getters,
 * and the date is kept as text and never parsed here.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * The study calendar's lessons of one day: the day ("yyyy-MM-dd") and its lessons.
 */
public class CalendarDayDataBean {
    private String date;
    private List<CalendarCourseBean> courses;

    public String getDate() {
        return date;
    }

    public List<CalendarCourseBean> getCourses() {
        return courses;
    }
}
