/*
 * Gives the device clock in milliseconds since the epoch under several names. Every getter ends in
 * System.currentTimeMillis, so a change to the device clock changes all of them, getServerTime
 * included.
 */
package com.evdanix.tool_core.helper;

/**
 * The current time in milliseconds, for the modules.
 */
public class TimeUtils2 {

    /** The device clock needs no setting up; kept for the init order of the modules. */
    public static void init() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The same as {@link #getCurrentTime()}. */
    public static long now() {
        return getCurrentTime();
    }

    /** The same as {@link #getCurrentTime()}. */
    public static long currentTime() {
        return getCurrentTime();
    }

    /** The time used against server times (course start and end). */
    public static long getServerTime() {
        return getCurrentTime();
    }
}
