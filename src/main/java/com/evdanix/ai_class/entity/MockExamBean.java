package com.evdanix.ai_class.entity;

/**
 * A class's mock exam and its live room.
 */
public class MockExamBean {
}
