package com.evdanix.ai_class.entity;

/**
 * Whether the student roll is filled in.
 */
public class RollIsFillBean {
}
