// Stand-in for the TRTC SDK's cloud class (TRTCCloud, com.tencent.trtc), kept as the repo's
// decompiled copy of its API, with the members whose use shows what they do named by it;
// b(Context) hands out StandInCloud instead of the engine.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;

public abstract class a_2 {
    /**
     * Held weakly, so the referenced instance can be collected once nothing else holds it.
     */
    static WeakReference<a_2> A;
    private static c_2 a;

    public static a_2 b(Context context) {
        // Each call gives a new in-process stand-in engine, so one process can hold several
        // room members; the latest is kept in A.
        a_2 cloud = new StandInCloud();
        A = new WeakReference<a_2>(cloud);
        return cloud;
    }

    public abstract void switchRole(int value);

    public abstract void enterRoom(com.tencent.trtc.b_2.b_3 config, int value);

    public abstract void setLocalRenderParams(com.tencent.trtc.b_2.e info);

    public abstract void setVideoEncoderParams(com.tencent.trtc.b_2.h config);

    public abstract void setListener(com.tencent.trtc.c_2 listener);

    public abstract void setRemoteRenderParams(String id, int type, com.tencent.trtc.b_2.e info);

    public abstract void startRemoteView(String id, int type, TXCloudVideoView view);

    public abstract void muteRemoteVideo(String id, boolean enable);

    public abstract void muteLocalVideo(boolean enable);

    public abstract void startLocalPreview(boolean enable, TXCloudVideoView view);

    public abstract void setLocalViewFillMode(int value);

    public abstract void muteRemoteAudio(String id, boolean enable);

    public abstract void muteLocalAudio(boolean enable);

    public abstract void exitRoom();

    public abstract void d(int value);

    public abstract void stopRemoteView(String id, int type);

    public abstract void e(int value);

    public abstract void stopLocalPreview();

    public abstract void h(int value);

    public abstract void i();

    @Deprecated
    public abstract void switchCamera();

    public abstract void k(int value);

    @Deprecated
    public interface a_3 {
        void a(int value);
    }

    public static class b_2 {
        public float a = 0.0f;
        public float b = 0.0f;
        public float c = 0.0f;
        public float d = 0.0f;

        // note the argument order: a, c, b, d
        public b_2(float a, float c, float b, float d) {
            // new b_2(1, 2, 3, 4) gives a=1, c=2, b=3, d=4.
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }

    private static class c_2 {
        private com.tencent.trtc.c_2.b_2 a;

        public void a(int level, String log, String module) {
            // Read once into a local so the null check and the call use the same reference even if
            // a changes meanwhile.
            com.tencent.trtc.c_2.b_2 callback = a;
            if (callback != null) {
                // Arguments are reordered: (level, log, module) in, (module, level, log) out.
                callback.a(module, level, log);
            }
        }
    }
}
