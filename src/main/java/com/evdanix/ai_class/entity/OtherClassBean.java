package com.evdanix.ai_class.entity;

/**
 * A class the user sat in on.
 */
public class OtherClassBean {
}
