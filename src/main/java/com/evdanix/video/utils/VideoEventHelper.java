/*
 * A single instance wraps each int code in an immutable VideoEvent and posts it on the default
 * EventBus. Every subscriber registered for VideoEvent receives it, and the code is passed on
 * without any check.
 */
package com.evdanix.video.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The video module's event entry: the host hands it an event code (1: the question bank goes on in the mini
 * program), which reaches the video module's pages as a {@link VideoEvent}.
 */
public class VideoEventHelper {
    private static final VideoEventHelper INSTANCE = new VideoEventHelper();

    public static VideoEventHelper getInstance() {
        return INSTANCE;
    }

    public void onEvent(int type) {
        EventBus.getDefault().post(new VideoEvent(type));
    }

    public static class VideoEvent {
        public final int type;

        public VideoEvent(int type) {
            this.type = type;
        }
    }
}
