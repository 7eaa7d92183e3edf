/*
 * Holds one quality sample for a published or played stream: bitrates, frame rate, round-trip
 * time, loss values, a level and an index. It is write-only here; the statistics callback fills
 * one instance per report and hands it to the listener.
 */
package com.bokecc.live.model;

public class QualityStats {
    private double videoBitrate;
    private int bitrate;
    private int level;
    private double fps;
    /**
     * Publish and play samples both take this from the same statistics field.
     */
    private int index;
    private int upLoss;
    private double rtt;
    private double audioBitrate;
    private int downLoss;

    public QualityStats() {
    }

    public void setVideoBitrate(double bitrate) {
        videoBitrate = bitrate;
    }

    public void setIndex(int value) {
        index = value;
    }

    public void setAudioBitrate(double value) {
        audioBitrate = value;
    }

    public void setLevel(int qualityLevel) {
        level = qualityLevel;
    }

    public void setFps(double value) {
        fps = value;
    }

    public void setDownLoss(int value) {
        downLoss = value;
    }

    public void setRtt(double roundTripTime) {
        rtt = roundTripTime;
    }

    public void setBitrate(int value) {
        bitrate = value;
    }

    public void setUpLoss(int value) {
        upLoss = value;
    }
}
