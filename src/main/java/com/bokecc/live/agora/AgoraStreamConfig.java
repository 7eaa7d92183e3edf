/*
 * Mutable holder for a stream's resolution, frame rate, layout name and type; reset clears
 * layoutName only.
 */
package com.bokecc.live.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraStreamConfig {

    public VideoEncoderConfiguration.VideoDimensions resolution;
    public int frameRate;
    public String layoutName;
    public int streamType;

    AgoraStreamConfig() {
    }

    public void reset() {
        layoutName = null;
    }
}
