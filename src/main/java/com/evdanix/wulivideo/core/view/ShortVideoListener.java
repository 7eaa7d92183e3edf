/*
 * Six void callbacks with no defaults, so a page can react to a tap or a pause but cannot refuse
 * it.
 */
package com.evdanix.wulivideo.core.view;

/** What a {@link MarkShortVideoView} tells its page about taps and playback. */
public interface ShortVideoListener {
    void onSingleClick();

    void onDoubleClick();

    void onPause();

    void onResume();

    void onPlayCompleted();

    /** A play was asked for on mobile data while only Wi-Fi play is allowed. */
    void onNoWifi();
}
