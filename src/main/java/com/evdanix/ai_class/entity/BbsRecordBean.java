package com.evdanix.ai_class.entity;

/**
 * A forum topic in the user's learning records.
 */
public class BbsRecordBean {
}
