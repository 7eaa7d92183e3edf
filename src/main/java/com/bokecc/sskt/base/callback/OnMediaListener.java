/*
 * Per-user media callbacks: audio and video also carry isSelf, screen share carries a flag, and
 * camera angle carries a string.
 */
package com.bokecc.sskt.base.callback;

public interface OnMediaListener {
    void onAudio(String userId, boolean enabled, boolean isSelf);

    void onVideo(String userId, boolean enabled, boolean isSelf);

    void onScreenShare(String userId, boolean enabled);

    void onCameraAngle(String userId, String angle);
}
