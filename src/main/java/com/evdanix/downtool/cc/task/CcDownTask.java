/*
 * Holds one download's ids and its status code in the codes of DownStateUtils: pause and stop both
 * set 300 (paused), and requeue sets 100 (waiting).
 */
package com.evdanix.downtool.cc.task;

/**
 * One CC video download: the video, its download id and its status. The CC video SDK is not
 * here: the task keeps its state and downloads nothing.
 */
public class CcDownTask {
    private final String videoId;
    private final String downId;
    /**
     * Volatile, so a status written on one thread is seen by readers on others.
     */
    private volatile int status;
    private long readLength;
    private long totalLength;

    /**
     * The status given is stored as it is, without a check against the known codes.
     */
    public CcDownTask(String videoId, String downId, int status) {
        this.videoId = videoId;
        this.downId = downId;
        this.status = status;
    }

    public String getDownId() {
        return downId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getReadLength() {
        return readLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void pause() {
        status = 300;
    }

    /** Puts the task back in the queue. */
    public void requeue() {
        status = 100;
    }

    public void stop() {
        status = 300;
    }
}
