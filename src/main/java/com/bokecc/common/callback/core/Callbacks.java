/*
 * Holds a varargs listener type used to pass event payloads along.
 */
package com.bokecc.common.callback.core;

public class Callbacks {
    /** A listener called with the arguments of one event (a socket event's payload). */
    public interface BaseListener {
        void call(Object... args);
    }
}
