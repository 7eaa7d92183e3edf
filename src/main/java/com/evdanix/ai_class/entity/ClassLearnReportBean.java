package com.evdanix.ai_class.entity;

/**
 * A class's learning report.
 */
public class ClassLearnReportBean {
}
