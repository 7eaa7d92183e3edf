package com.evdanix.ai_class.entity;

/**
 * The student's service and status in a class.
 */
public class ClassServiceAndStatusBean {
}
