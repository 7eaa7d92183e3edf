// Stand-in for the Zego SDK's media player (its renamed members named by what they do): it keeps the
// file, the view and the play state, plays nothing, and tells its event callback of each step (load,
// start, pause, seek, stop).
package com.zego.zegoavkit2;

import android.view.View;

public class ZegoMediaPlayer {
    private String file;
    private View view;
    private boolean playing;
    private int volume = 100;
    private long position;
    private d_2 eventCallback;

    /** init(playerType, playerIndex) */
    public void init(int type, int index) {
    }

    public void setEventCallback(d_2 callback) {
        this.eventCallback = callback;
    }

    public void setVideoPlayCallback(b_2 callback, int format) {
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Loads and starts at once, firing both events synchronously; nothing is decoded.
     */
    public void start(String path, boolean repeat) {
        this.file = path;
        this.position = 0;
        this.playing = true;
        if (eventCallback != null) {
            eventCallback.i();
            eventCallback.a();
        }
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void seekTo(long millis) {
        this.position = millis;
        if (eventCallback != null) eventCallback.a(0, millis);
    }

    public void uninit() {
        playing = false;
        file = null;
    }

    public void resume() {
        playing = file != null;
    }

    public void stop() {
        playing = false;
        position = 0;
        if (eventCallback != null) eventCallback.c();
    }

    public void pause() {
        playing = false;
        if (eventCallback != null) eventCallback.b();
    }

    public long getCurrentPosition() {
        // Set only by start, seekTo and stop; it never advances while playing.
        return position;
    }

    /** unknown to the stand-in */
    public long getDuration() {
        return 0;
    }
}
