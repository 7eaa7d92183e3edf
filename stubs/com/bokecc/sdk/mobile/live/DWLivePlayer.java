// Stand-in for the CC live-viewer SDK's player: decodes nothing; preparing a stream reports, on the main
// thread, that it is prepared, its size and that rendering started, as a player does.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWLivePlayer implements IMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnErrorListener onError;
    private OnVideoSizeChangedListener onSize;
    private Surface surface;
    private float volume = 1f;
    private String stream;
    private long startedAt;

    public DWLivePlayer(Context context) {
    }

    /**
     * Only the left value is kept; the right one is ignored.
     */
    public void setVolume(float left, float right) { volume = left; }
    public float getVolume() { return volume; }
    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onSize = l; }
    public void setSurface(Surface surface) { this.surface = surface; }
    public String getStream() { return stream; }

    /** Opens a stream: the room's live id; width and height are the stream's. */
    void prepare(String stream, int width, int height) {
        this.stream = stream;
        startedAt = System.currentTimeMillis();
        main.post(() -> {
            if (onPrepared != null) onPrepared.onPrepared(this);
            if (onSize != null) onSize.onVideoSizeChanged(this, width, height, 1, 1);
            if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        });
    }

    /** A stream that can't be opened. */
    void fail(int what) {
        main.post(() -> {
            if (onError != null) onError.onError(this, what, 0);
        });
    }

    @Override
    public long getCurrentPosition() {
        // This counts wall-clock time since prepare, so it keeps rising through pause, where a
        // real player's position stops.
        return stream == null ? 0 : System.currentTimeMillis() - startedAt;
    }

    public void pause() { }
    public void stop() { stream = null; }
    public void reset() { stream = null; }
    public void release() { stream = null; surface = null; }
}
