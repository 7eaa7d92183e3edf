/*
 * Pairs a speaker id with a volume for one sound-level report; an empty id marks the local user.
 */
package com.bokecc.live.model;

public class SoundLevelInfo {
    private String speakerId;
    private float volume;

    public SoundLevelInfo() {
    }

    public void setVolume(float value) {
        volume = value;
    }

    public void setSpeakerId(String id) {
        speakerId = id;
    }
}
