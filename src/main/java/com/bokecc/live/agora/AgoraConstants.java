/*
 * Process-wide Agora settings built once by the static initializer: the SDK version string, an
 * enabled flag, one BeautyOptions instance and the table of video dimensions that
 * AgoraLiveManager.setResolution reads.
 */
package com.bokecc.live.agora;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraConstants {
    public static final String sdkVersion;

    public static boolean enabled;

    public static final BeautyOptions beautyOptions;

    public static VideoEncoderConfiguration.VideoDimensions[] resolutions;

    static {
        String version;
        // Any Throwable from the SDK query, linkage errors included, is caught, so class
        // initialization still succeeds and the version reads "undefined".
        try {
            version = RtcEngine.getSdkVersion();
        } catch (Throwable throwable) {
            version = "undefined";
        }
        sdkVersion = version;
        enabled = true;
        beautyOptions = new BeautyOptions(1, 0.7F, 0.5F, 0.1F);
        // setResolution picks entries by position (720 gives 0, 480 gives 1, 240 gives 2, 1080
        // gives 3, the explicit 1920x1080 entry).
        resolutions = new VideoEncoderConfiguration.VideoDimensions[]{VideoEncoderConfiguration.p, VideoEncoderConfiguration.m,
                VideoEncoderConfiguration.g, new VideoEncoderConfiguration.VideoDimensions(1920, 1080),};
    }

}
