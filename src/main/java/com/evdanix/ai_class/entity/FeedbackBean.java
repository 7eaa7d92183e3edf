package com.evdanix.ai_class.entity;

/**
 * The user's service feedback.
 */
public class FeedbackBean {
}
