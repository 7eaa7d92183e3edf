/*
 * Course has a private title with a getter and no setter, so nothing in this class ever sets it.
 */
package com.evdanix.video.bean;

/** The video module's course data; the study screen reads a course's title. */
public class Video {

    /** A course of videos. */
    public static class Course {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
