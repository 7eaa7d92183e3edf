/*
 * A serializable parcel record with public fields and no methods, read and written directly.
 * traces may be null, so check it before iterating.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One parcel of the user's orders: its state, the courier and the tracking number, and the
 * courier's tracking steps, newest first.
 */
public class UserMailList implements Serializable {

    public String status;
    public String expressChoose;
    public String courierNum;
    public List<Trace> traces;

    /**
     * One tracking step: its time and its text, both strings as given.
     */
    public static class Trace implements Serializable {
        public String time;
        public String context;
    }
}
