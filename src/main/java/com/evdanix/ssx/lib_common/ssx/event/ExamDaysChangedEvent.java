package com.evdanix.ssx.lib_common.ssx.event;

/**
 * The days left to the exam were loaded anew.
 */
public class ExamDaysChangedEvent {
}
