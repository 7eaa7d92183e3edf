/*
 * Read-only holder of a single int; an unset type reads 0.
 */
package com.evdanix.ai_class.entity;

/**
 * A class's interview appointment: its state (type: 0 not booked, 1 booked, 2 placed).
 */
public class ClassInterViewBean {
    private int type;

    public int getType() {
        return type;
    }
}
