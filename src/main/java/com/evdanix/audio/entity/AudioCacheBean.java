package com.evdanix.audio.entity;

/**
 * A cached (downloaded) audio lesson, as the home screen hands it to the player.
 */
public class AudioCacheBean {
}
