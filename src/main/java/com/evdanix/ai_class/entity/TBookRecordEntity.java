package com.evdanix.ai_class.entity;

/**
 * How far the user read one textbook.
 */
public class TBookRecordEntity {
}
