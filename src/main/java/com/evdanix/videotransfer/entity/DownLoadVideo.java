/*
 * Has only a private duiaId with a getter, so a new instance reports 0.
 */
package com.evdanix.videotransfer.entity;

/**
 * A finished video download of the video module.
 */
public class DownLoadVideo {
    private long duiaId;

    public long getDuiaId() {
        return duiaId;
    }
}
