/*
 * Registered with its interval through VideoTransferHelper.setClassVideoTongjiCallback, which
 * stores both.
 */
package com.evdanix.videotransfer.callback;

/** Hears a class video's play statistics from the player, every reporting interval. */
public interface VideoStatisticsCallback {
    void onStatistics(int videoId, int playStatus, long duration, long position, int state, boolean isBackground);
}
