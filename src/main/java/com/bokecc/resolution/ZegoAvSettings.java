/*
 * A process-wide singleton that records the Zego room's audio and video choices: capture size,
 * frame rate, bitrate, view modes, camera side and per-stream mutes. The setters only store values
 * in memory, and nothing here calls the engine.
 */
package com.bokecc.resolution;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Capture, encoding and playback settings of the Zego room. */
public class ZegoAvSettings {
    private static final ZegoAvSettings INSTANCE = new ZegoAvSettings();

    private int previewViewMode;
    private int appOrientation;
    private int videoWidth;
    private int videoHeight;
    private int frameRate;
    private int bitrate;
    /**
     * Defaults to both audio and video on. setPublishMode swaps in the caller's map itself, not a
     * copy.
     */
    private Map<String, Boolean> publishMode = new HashMap<>();
    /**
     * View mode per stream id; a second call for the same id overwrites the first.
     */
    private final Map<String, Integer> playViewModes = new HashMap<>();
    private boolean frontCam = true;
    /**
     * Stream ids whose remote audio or video is muted. Muting twice keeps one entry, and unmuting
     * an absent id changes nothing.
     */
    private final Set<String> mutedAudio = new HashSet<>();
    private final Set<String> mutedVideo = new HashSet<>();
    /**
     * The mic, the camera and the front camera all start enabled.
     */
    private boolean micEnabled = true;
    private boolean cameraEnabled = true;

    private ZegoAvSettings() {
        publishMode.put("audio", true);
        publishMode.put("video", true);
    }

    public static ZegoAvSettings getInstance() {
        return INSTANCE;
    }

    public void setPreviewViewMode(int mode) {
        this.previewViewMode = mode;
    }

    public void setAppOrientation(int orientation) {
        this.appOrientation = orientation;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setPublishMode(HashMap<String, Boolean> publishMode) {
        this.publishMode = publishMode;
    }

    public Map<String, Boolean> getPublishMode() {
        return publishMode;
    }

    public void setPlayViewMode(int mode, String streamId) {
        playViewModes.put(streamId, mode);
    }

    public boolean setFrontCam(boolean front) {
        this.frontCam = front;
        // Always reports true, whatever value is passed.
        return true;
    }

    public void muteRemoteAudio(String streamId, boolean mute) {
        if (mute) mutedAudio.add(streamId);
        else mutedAudio.remove(streamId);
    }

    public void muteRemoteVideo(String streamId, boolean mute) {
        if (mute) mutedVideo.add(streamId);
        else mutedVideo.remove(streamId);
    }

    public void enableMic(boolean enable) {
        this.micEnabled = enable;
    }

    public void enableCamera(boolean enable) {
        this.cameraEnabled = enable;
    }
}
