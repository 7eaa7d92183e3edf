// Stand-in for the Agora RTC SDK's LiveTranscoding (CDN mixing layout; renamed fields as the app sets them).
package io.agora.rtc.live;

import java.util.ArrayList;

public class LiveTranscoding {
    public enum AudioSampleRateType { TYPE_32000, TYPE_44100, TYPE_48000 }

    public enum VideoCodecProfileType { BASELINE, MAIN, HIGH }

    /** width, height, frame rate, audio bitrate, audio channels */
    public int a;
    public int b;
    public int d_3;
    public int j;
    public int k;
    public AudioSampleRateType i;
    public VideoCodecProfileType m;
    private ArrayList<TranscodingUser> users = new ArrayList<>();

    public void setUsers(ArrayList<TranscodingUser> users) {
        this.users = users;
    }

    public ArrayList<TranscodingUser> getUsers() {
        return users;
    }

    /** uid, x, y, width, height, zOrder, alpha */
    public static class TranscodingUser {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e;
        public int f;
        public int h;
    }
}
