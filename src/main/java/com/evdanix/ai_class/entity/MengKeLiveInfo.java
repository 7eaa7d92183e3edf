/*
 * A read-only pair that only reflective deserialization fills; both strings stay null if the
 * source omits them, and nothing here checks them.
 */
package com.evdanix.ai_class.entity;

/**
 * A small-class live room's play info: the video id and the play auth the player opens it with.
 */
public class MengKeLiveInfo {
    private String vid;
    private String playauth;

    public String getVid() {
        return vid;
    }

    public String getPlayauth() {
        return playauth;
    }
}
