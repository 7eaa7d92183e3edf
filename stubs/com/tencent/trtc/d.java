// Stand-in for the TRTC SDK's TRTCStatistics: the figures that TrtcLiveManager reads.
package com.tencent.trtc;

import java.util.ArrayList;

public class d {
    /** round-trip time, upstream loss, downstream loss */
    public int c;
    public int d;
    public int e;
    /** the local streams */
    public ArrayList<a_2> h = new ArrayList<>();
    /** the remote streams */
    public ArrayList<b_2> i = new ArrayList<>();

    /** one local stream: fps, audio bitrate, video bitrate */
    public static class a_2 {
        public int c;
        public int d;
        public int f;
    }

    /** one remote stream: user id, loss, fps, audio bitrate, video bitrate */
    public static class b_2 {
        public String a;
        public int b;
        public int e;
        public int f;
        public int h;
    }
}
