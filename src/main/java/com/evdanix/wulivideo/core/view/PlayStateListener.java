/*
 * Every implementer must supply all six methods, as none has a default body.
 */
package com.evdanix.wulivideo.core.view;

/** The playback states a {@link MarkShortVideoView} reports. */
public interface PlayStateListener {
    void onStarted();

    void onPaused();

    void videoBufferStart();

    void videoBufferEnd();

    void videoRender();

    void videoPlay();
}
