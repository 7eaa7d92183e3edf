package com.evdanix.ai_class.entity;

/**
 * A class's interview appointment.
 */
public class ClassInterViewBean {
}
