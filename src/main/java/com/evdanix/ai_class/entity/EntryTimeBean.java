package com.evdanix.ai_class.entity;

/**
 * A sku's entry time.
 */
public class EntryTimeBean {
}
