package com.evdanix.ai_class.entity;

/**
 * Classes the user may sit in on.
 */
public class OtherClassListBean {
}
