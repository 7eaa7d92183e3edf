package com.evdanix.video.config;

/** The names the video module gives its pages in the broadcasts it sends the app. */
public class VideoConstants {
    /** the position extra of a course video's page */
    public static final String POSITION_COURSE_VIDEO = "c_video_course";
}
