/*
 * Wraps one ZegoMediaPlayer that the first play() creates and initialises, then points at a view
 * and starts on a file path. Engine events reach the caller's PlayerCallback through an anonymous
 * handler. While no player exists, the control methods do nothing and the two getters return -1.
 * release() detaches both callbacks, uninitialises the player and drops it, so the next play()
 * builds a new one. destroy() does the same and also clears the external video capture factory.
 */
package com.bokecc.player;

import android.view.View;

import com.bokecc.common.live.PlayerListener;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoavkit2.b_2;
import com.zego.zegoavkit2.d_2;

public class MediaPlayerWrapper {
    private PlayerCallback callback;

    private d_2 playerEventHandler;

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }


    public void setVolume(int i) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(i);
        }
    }

    public void seekTo(long i) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(i);
        }
    }


    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }


    /**
     * Calls resume rather than start, so it only continues paused playback; loading a file goes
     * through play().
     */
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        // -1 tells the caller that no player exists yet or it has been released.
        return -1;
    }


    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    /**
     * Stops and detaches the callbacks before uninit, then nulls the field; the null is what makes
     * play() create and initialise a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setEventCallback((d_2) null);
            mediaPlayer.setVideoPlayCallback((b_2) null, 0);
            mediaPlayer.uninit();
            mediaPlayer = null;
        }
    }


    public void destroy() {
        release();
        instance = null;
        ZegoExternalVideoCapture.setVideoCaptureFactory(null, 0);
    }


    private ZegoMediaPlayer mediaPlayer;
    private PlayerListener videoSource;

    private static MediaPlayerWrapper instance = null;

    /**
     * The callback field is replaced on every call, but the handler is built only once. The
     * handler reads MediaPlayerWrapper.this.callback when each event fires, so after a second
     * play() events go to the newest callback.
     */
    public void play(View playView, String filePath, boolean repeat, PlayerListener source, PlayerCallback callback) {
        this.videoSource = source;
        this.callback = callback;

        if (null == mediaPlayer) {
            mediaPlayer = new ZegoMediaPlayer();
            mediaPlayer.init(1, 0);
            playerEventHandler = new d_2() {
                public void a() { MediaPlayerWrapper.this.callback.onOpen(); }
                public void i() { MediaPlayerWrapper.this.callback.onPrepared(); }
                public void e() { MediaPlayerWrapper.this.callback.onStartRender(); }
                public void a(int error) { MediaPlayerWrapper.this.callback.onError(error); }
                public void f() { MediaPlayerWrapper.this.callback.onFinish(); }
                public void c() { MediaPlayerWrapper.this.callback.onRelease(); }
                public void b() { MediaPlayerWrapper.this.callback.onPause(); }
                public void g() { MediaPlayerWrapper.this.callback.onBufferStart(); }
                public void h() { MediaPlayerWrapper.this.callback.onBufferEnd(); }
                // The error code and millis are dropped; onSeekCompleted takes no arguments.
                public void a(int error, long millis) { MediaPlayerWrapper.this.callback.onSeekCompleted(); }
            };
            mediaPlayer.setEventCallback(playerEventHandler);
            mediaPlayer.setVideoPlayCallback(new b_2() {
            }, 5);
        }
        // This runs on every call and reuses an existing player: its view is reset and playback
        // restarts on the new file.
        mediaPlayer.setView(playView);
        mediaPlayer.start(filePath, repeat);
    }

    public interface PlayerCallback {
        void onOpen();

        void onPrepared();

        void onStartRender();

        void onError(int errorCode);

        void onFinish();

        void onRelease();

        void onPause();

        void onBufferStart();

        void onBufferEnd();

        void onSeekCompleted();
    }
}
