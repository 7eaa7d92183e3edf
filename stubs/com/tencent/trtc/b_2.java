// Stand-in for the TRTC SDK's TRTCCloudDef (parameter and value classes), kept as the repo's decompiled copy of its API.
package com.tencent.trtc;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLContext;

public class b_2 {
    public static class c_2 {
    }

    /**
     * Plain holder with no validation; ints default to 0 and strings and mixUsers to null.
     */
    public static class g {
        public int appId;
        public int bizId;
        public int mode;
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int videoFramerate;
        public int videoGOP;
        public int backgroundColor;
        public String backgroundImage;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
        public ArrayList<Object> mixUsers;
        public String streamId;

        @Override
        public String toString() {
            // Lists every field, mixUsers last; null strings or a null list print as "null".
            return  "appId="                + appId               + ", bizId="              + bizId
                                            + ", mode="           + mode
                                            + ", videoWidth="     + videoWidth          + ", videoHeight="        + videoHeight
                                            + ", videoBitrate="   + videoBitrate
                                            + ", videoFramerate=" + videoFramerate      + ", videoGOP="           + videoGOP
                                            + ", backgroundColor=" + backgroundColor
                                            + ", backgroundImage=" + backgroundImage
                                            + ", audioSampleRate=" + audioSampleRate
                                            + ", audioBitrate="   + audioBitrate
                                            + ", audioChannels="  + audioChannels
                                            + ", streamId="       + streamId
                                            + ", mixUsers="       + mixUsers;
        }
    }

    public static class j {
        public String a;
        public int    b;
    }

    public static class a_2 {
        public byte[] a;
        public int    b;
        public int    c;
        public long   d;
    }

    public static class i {
        public int        a;
        public int        b;
        public f          c;
        public byte[]     d;
        public ByteBuffer e;
        public int        f;
        public int        g;
        public long       h;
        public int        i;
    }

    /**
     * Holds both the javax.microedition.khronos and the android.opengl EGLContext types, as
     * separate fields.
     */
    public static class f {
        public int                       a;
        public EGLContext                b;
        public android.opengl.EGLContext c;
    }

    public static class d {
        public String a;
        public int    b;
    }

    public static class e {
        public int a;
        public int b;
        public int c;
    }

    public static class h {
        public int     a;
        public int     b;
        public int     c;
        public int     d;
        public int     e;
        public boolean f;
    }

    /**
     * f defaults to 20, a and d to 0; g and h default to null, unlike the other strings.
     */
    public static class b_3 {
        public int    a = 0;
        public String b = "";
        public String c = "";
        public int    d = 0;
        public String e = "";
        public int    f = 20;
        public String i = "";
        public String j = "";
        public String g;
        public String h;

        public b_3() {
        }

        /**
         * Field-by-field copy; strings are immutable, so sharing them is enough. A null argument
         * throws NullPointerException.
         */
        public b_3(b_3 other) {
            a = other.a;
            b = other.b;
            c = other.c;
            d = other.d;
            e = other.e;
            f = other.f;
            g = other.g;
            h = other.h;
            i = other.i;
            j = other.j;
        }
    }
}
