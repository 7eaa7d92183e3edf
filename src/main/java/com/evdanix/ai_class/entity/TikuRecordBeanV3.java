package com.evdanix.ai_class.entity;

/**
 * A question-bank record of the user's learning records.
 */
public class TikuRecordBeanV3 {
}
