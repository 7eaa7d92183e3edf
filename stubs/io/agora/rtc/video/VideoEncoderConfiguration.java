// Stand-in for the Agora RTC SDK's VideoEncoderConfiguration: the video sizes (renamed g, m, p).
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public static final VideoDimensions g = new VideoDimensions(320, 240);
    public static final VideoDimensions m = new VideoDimensions(640, 480);
    public static final VideoDimensions p = new VideoDimensions(1280, 720);

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
