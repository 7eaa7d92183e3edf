package com.evdanix.ai_class.entity;

/**
 * The study calendar's lessons of one day.
 */
public class CalendarDayDataBean {
}
