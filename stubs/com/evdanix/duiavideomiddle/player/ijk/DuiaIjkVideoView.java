// Stand-in for the video module's ijkplayer view (com.evdanix.duiavideomiddle.player.ijk.DuiaIjkVideoView,
// a media engine not in this build): it keeps its source, position and play state and tells its callback
// when it plays or pauses; it decodes nothing, so its duration is 0.
package com.evdanix.duiavideomiddle.player.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evdanix.videotransfer.callback.IVideoViewCallBack;

public class DuiaIjkVideoView extends FrameLayout {

    private IVideoViewCallBack callBack;
    private String source;
    private boolean playing;
    private long position;
    private int corners;

    public DuiaIjkVideoView(Context context) {
        super(context);
    }

    public DuiaIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoViewCallBack(IVideoViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setrCorners(int corners) {
        this.corners = corners;
    }

    public void setDataSource(String url) {
        source = url;
        position = 0;
    }

    public void setDataSourceById(String videoId, boolean autoPlay) {
        setDataSource(videoId);
        if (autoPlay) {
            start();
        }
    }

    public void setVideoId(String videoId, boolean autoPlay) {
        setDataSourceById(videoId, autoPlay);
    }

    public String getDataSource() {
        return source;
    }

    /** Whether the next start plays from the beginning. */
    public void setSeektoZero(boolean toZero) {
        if (toZero) {
            position = 0;
        }
    }

    public void start() {
        if (source == null || playing) {
            return;
        }
        playing = true;
        if (callBack != null) {
            callBack.videoPlay();
        }
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        position = 0;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public long getCurrentPosition() {
        return position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return 0;
    }
}
