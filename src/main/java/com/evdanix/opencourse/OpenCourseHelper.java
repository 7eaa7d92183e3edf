/*
 * Keeps the host app's OpenCourseCallback in one static field; init replaces any earlier value,
 * and the detail page does nothing on play while it is null.
 */
package com.evdanix.opencourse;

/**
 * Entry point of the open-course module; holds the callback the app registers at start.
 */
public class OpenCourseHelper {

    private static OpenCourseCallback callback;

    public static void init(OpenCourseCallback openCourseCallback) {
        callback = openCourseCallback;
    }

    /** The callback the app registered, or null before it did. */
    public static OpenCourseCallback getCallback() {
        return callback;
    }
}
