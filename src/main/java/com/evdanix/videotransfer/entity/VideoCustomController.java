/*
 * An immutable value: the constructor sets the three public final fields once. Nothing here reads
 * or checks them, so any mode numbers pass through.
 */
package com.evdanix.videotransfer.entity;

/** What a video play request names: the video, and the player's two mode flags. */
public class VideoCustomController {
    public final long videoId;
    public final int startMode;
    public final int playMode;

    public VideoCustomController(long videoId, int startMode, int playMode) {
        this.videoId = videoId;
        this.startMode = startMode;
        this.playMode = playMode;
    }
}
