/*
 * Holds the audio address from the response; with no setter, it is filled only when the response
 * is parsed.
 */
package com.evdanix.tool_core.entity;

/**
 * The address of an audio resource.
 */
public class AudioUrlInfoEntity {
    private String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }
}
