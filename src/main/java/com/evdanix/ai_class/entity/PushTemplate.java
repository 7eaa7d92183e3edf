package com.evdanix.ai_class.entity;

/**
 * A WeChat template message.
 */
public class PushTemplate {
}
