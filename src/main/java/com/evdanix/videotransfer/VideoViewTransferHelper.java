/*
 * Passes the callback straight to the given player view, which must not be null. The helper keeps
 * no reference of its own, so it holds no state between calls.
 */
package com.evdanix.videotransfer;

import com.evdanix.duiavideomiddle.player.ijk.DuiaIjkVideoView;
import com.evdanix.videotransfer.callback.IVideoViewCallBack;

/** Joins a view to the video module's player: the player's events go to the view's callback. */
public class VideoViewTransferHelper {

    private static final VideoViewTransferHelper INSTANCE = new VideoViewTransferHelper();

    public static VideoViewTransferHelper getInstance() {
        return INSTANCE;
    }

    public void setiVideoViewCallBack(DuiaIjkVideoView videoView, IVideoViewCallBack callBack) {
        videoView.setVideoViewCallBack(callBack);
    }
}
