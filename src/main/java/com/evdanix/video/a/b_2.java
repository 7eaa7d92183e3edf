package com.evdanix.video.a;

/** The video module's settings that the study screen reads; nothing in this build sets them. */
public class b_2 {
    /** 1: the online share interval is in hours; otherwise in minutes. */
    public static int a;
    /** Handed to the video module's "more" page. */
    public static String w;
}
