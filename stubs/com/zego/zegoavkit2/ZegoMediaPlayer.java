// Stand-in for the Zego SDK's media player (renamed members): it keeps the file, the view and the
// play state, plays nothing, and tells its event callback of each step (load, start, pause, seek, stop).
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
    public void a(int type, int index) {
    }

    /** setEventCallback */
    public void a(d_2 callback) {
        this.eventCallback = callback;
    }

    /** setVideoPlayCallback(callback, format) */
    public void a(b_2 callback, int format) {
    }

    /** setView */
    public void a(View view) {
        this.view = view;
    }

    /** start(path, repeat) */
    public void a(String path, boolean repeat) {
        this.file = path;
        this.position = 0;
        this.playing = true;
        if (eventCallback != null) {
            eventCallback.i();
            eventCallback.a();
        }
    }

    /** setVolume */
    public void a(int volume) {
        this.volume = volume;
    }

    /** seekTo */
    public void a(long millis) {
        this.position = millis;
        if (eventCallback != null) eventCallback.a(0, millis);
    }

    /** uninit */
    public void a() {
        playing = false;
        file = null;
    }

    /** resume */
    public void b() {
        playing = file != null;
    }

    /** stop */
    public void c() {
        playing = false;
        position = 0;
        if (eventCallback != null) eventCallback.c();
    }

    /** pause */
    public void d() {
        playing = false;
        if (eventCallback != null) eventCallback.b();
    }

    /** current position */
    public long e() {
        return position;
    }

    /** duration (unknown to the stand-in) */
    public long f() {
        return 0;
    }
}
