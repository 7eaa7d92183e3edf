package com.evdanix.ai_class.entity;

/**
 * The study calendar's days with lessons in one month.
 */
public class CalendarMonthDataBean {
}
