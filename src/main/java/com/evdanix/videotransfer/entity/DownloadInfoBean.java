/*
 * Four private fields exposed only through getters. With no setters or constructor arguments, a
 * new instance has a null videoId and zeros elsewhere.
 */
package com.evdanix.videotransfer.entity;

/**
 * A video download in progress in the video module: its video, state and bytes.
 */
public class DownloadInfoBean {
    private String videoId;
    private int stateInte;
    private long readLength;
    private long countLength;

    public String getVideoId() {
        return videoId;
    }

    public int getStateInte() {
        return stateInte;
    }

    public long getReadLength() {
        return readLength;
    }

    public long getCountLength() {
        return countLength;
    }
}
