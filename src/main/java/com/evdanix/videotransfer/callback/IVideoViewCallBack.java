/*
 * Implemented by a view and handed to the player through VideoViewTransferHelper. Progress arrives
 * as a long, and elapsed time also as ready-made text.
 */
package com.evdanix.videotransfer.callback;

/** What a video player tells its view: buffering, playing, progress, completion and errors. */
public interface IVideoViewCallBack {
    void videoBufferEnd();

    void videoBufferStart();

    void videoPlay();

    void videoPlayCompleted();

    void videoPlayError();

    void videoPlayProgress(long progress);

    void videoPlayTimeStr(String timeStr);

    void videoRender();
}
