package com.evdanix.ai_class.entity;

/**
 * A class's mock exams.
 */
public class MockExamPackBean {
}
