/*
 * Holds one address read through getVideoUrl; no setter or constructor sets it here.
 */
package com.evdanix.ai_class.ui.home.event;

/**
 * A playable address of the insurance video.
 */
public class VideoUrlBean {

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
