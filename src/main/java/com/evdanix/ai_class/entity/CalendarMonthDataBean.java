/*
 * Wraps a month's per-day lesson entries in one list, which reads null until it is filled.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * The study calendar's days with lessons in one month.
 */
public class CalendarMonthDataBean {
    private List<CalendarDayDataBean> days;

    public List<CalendarDayDataBean> getDays() {
        return days;
    }
}
