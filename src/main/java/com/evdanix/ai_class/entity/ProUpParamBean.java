package com.evdanix.ai_class.entity;

/**
 * The user's upgrade parameters.
 */
public class ProUpParamBean {
}
