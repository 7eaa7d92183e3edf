// Stand-in for the TRTC SDK's TRTCCloudListener (engine callbacks), kept as the repo's decompiled copy of its API,
// with the callbacks whose use shows what they report named by it.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Every callback has an empty body, so subclasses override only the ones they need.
 */
public abstract class c_2 {

    public void a() {
    }

    public void onExitRoom(int value) {
    }

    public void onError(int code, String message, Bundle extra) {
    }

    public void onEnterRoom(long value) {
    }

    public void onNetworkQuality(com.tencent.trtc.b_2.d info, ArrayList<com.tencent.trtc.b_2.d> list) {
    }

    public void onStatistics(com.tencent.trtc.d info) {
    }

    /** An anchor entered (or a user there became one). */
    public void onRemoteUserEnterRoom(String id) {
    }

    /** An anchor left (or stopped being one). */
    public void onRemoteUserLeaveRoom(String id, int reason) {
    }

    public void onFirstVideoFrame(String id, int type, int width, int height) {
    }

    public void onUserVoiceVolume(ArrayList<com.tencent.trtc.b_2.j> list, int value) {
    }

    public void b() {
    }

    public void b(int code, String message, Bundle extra) {
    }

    public abstract static class b_2 {
        /**
         * Parameter order is (module, level, log), not the (level, log, module) order used by the
         * TXCLog callback in a_2.
         */
        public abstract void a(String module, int level, String log);
    }

    public interface a_2 {
        void a(com.tencent.trtc.b_2.a_2 data);

        void a(com.tencent.trtc.b_2.a_2 data, String id);
    }

    public interface c_3 {
        int a(com.tencent.trtc.b_2.i first, com.tencent.trtc.b_2.i second);

        void a();

        void b();
    }

    public interface d {
        void a(String id, int type, com.tencent.trtc.b_2.i frame);
    }
}
