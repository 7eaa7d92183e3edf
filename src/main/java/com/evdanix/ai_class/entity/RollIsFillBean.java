/*
 * A single mutable int, fill, that reads 0 until it is set or deserialized.
 */
package com.evdanix.ai_class.entity;

/**
 * Whether the student roll is filled in.
 */
public class RollIsFillBean {
    private int fill;

    public int getFill() {
        return fill;
    }

    public void setFill(int fill) {
        this.fill = fill;
    }
}
