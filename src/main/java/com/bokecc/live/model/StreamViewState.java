/*
 * Mutable record of one stream's view and media state: user and display names, render view, render
 * mode, mirror and mute flags, and status. Other code creates one per remote user and reads back
 * the user id, display name, render mode or status. getDisplayName is the key other code uses to
 * address a stream, so that fallback decides which stream is meant.
 */
package com.bokecc.live.model;

import android.view.SurfaceView;
import android.view.View;

import java.util.HashMap;

public class StreamViewState {
    private String userId;
    private View renderView;
    private SurfaceView surfaceView;
    private int renderMode;
    private boolean remoteVideo;
    private boolean localMirror;
    private boolean videoEnabled;
    private boolean remoteAudio;
    private boolean audioEnabled;
    private boolean subscribed;
    private boolean paused;
    private HashMap<String, String> extras;
    private int status;
    private String displayName;
    private boolean videoMirrored;

    /**
     * Sets each listed field to the value Java would give it anyway; videoEnabled and audioEnabled
     * are left false and userId null.
     */
    public StreamViewState() {
        videoMirrored = false;
        paused = false;
        remoteVideo = false;
        remoteAudio = false;
        subscribed = false;
        localMirror = false;
        extras = null;
        status = 0;
        renderMode = 0;
        displayName = null;
    }

    /**
     * Deprecated and empty; calling it changes no state.
     */
    @Deprecated
    public void reset() {
    }

    public String getUserId() {
        return userId;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setSurfaceView(SurfaceView view) {
        surfaceView = view;
    }

    public void setRenderView(View view) {
        renderView = view;
    }

    public void setUserId(String uid) {
        userId = uid;
    }

    public void setLocalMirror(boolean enabled) {
        localMirror = enabled;
    }

    public int getStatus() {
        return status;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setRemoteAudio(boolean enabled) {
        remoteAudio = enabled;
    }

    public String getDisplayName() {
        // Falls back to userId when no display name was set, so a stream addressed by display name
        // still resolves to its user id; if both are null the result is null.
        return displayName != null ? displayName : userId;
    }

    public void setSubscribed(boolean value) {
        subscribed = value;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void setRemoteVideo(boolean enabled) {
        remoteVideo = enabled;
    }

    public void setVideoMirrored(boolean mirrored) {
        videoMirrored = mirrored;
    }
}
