/*
 * Holds three immutable long values fixed by the constructor, in the order progress, video length,
 * furthest progress.
 */
package com.evdanix.offline.core;

/**
 * Playback record of one cached video: position, length and furthest position reached.
 */
public class VideoRecord {

    private final long progress;
    private final long videoLength;
    private final long maxProgress;

    public VideoRecord(long progress, long videoLength, long maxProgress) {
        this.progress = progress;
        this.videoLength = videoLength;
        this.maxProgress = maxProgress;
    }
}
