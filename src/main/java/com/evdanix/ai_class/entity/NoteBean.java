/*
 * A mutable pair of ints with plain getters and setters. A missing id or status reads as 0, so 0
 * cannot tell an absent value from a real one.
 */
package com.evdanix.ai_class.entity;

/**
 * A lesson's note or video entry as its extra json names it: its id and status.
 */
public class NoteBean {

    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
