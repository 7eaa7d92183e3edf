package com.evdanix.videotransfer.entity;

/**
 * Posted when the video lock state changes, so video lists reload.
 */
public class VideoRefreshEvent {
}
