// Stand-in for the Agora RTC SDK's engine event handler (io.agora.rtc.IRtcEngineEventHandler); the
// nested statistics classes keep the renamed field names the app reads.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel() {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onConnectionLost() {
    }

    public void onError(int err) {
    }

    public static class LastmileProbeResult {
        public int state;
        public int rtt;
    }

    /** remote video statistics */
    public static class f {
        public int a;
        public int b;
        public int c;
    }

    /** remote audio statistics */
    public static class g {
        public int a;
        public int b;
        public int c;
    }

    /** local publishing statistics */
    public static class h {
        public int a;
        public int b;
        public int c;
        public int d;
    }

    public static class AudioVolumeInfo {
        public int a;
        public int b;
    }
}
