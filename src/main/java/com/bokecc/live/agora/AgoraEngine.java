/*
 * Runs one Agora RtcEngine on a dedicated thread. run creates the engine and releases the ready
 * latch, then blocks until exit() releases the exit latch, and then destroys the engine. So
 * start() must come before waitForReady(), and every engine call must come after it. The channel,
 * role and preview methods forward to that engine, while the orientation and size setters only
 * record values in the shared AgoraStreamConfig.
 */
package com.bokecc.live.agora;

import android.content.Context;
import android.view.View;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The Agora engine's worker: start() creates the RtcEngine on its own thread, waitForReady() waits
 * for it, exit() ends the thread. Engine events go to every AgoraEventHandler added to getEventHandler().
 */
public class AgoraEngine extends Thread {
    private final Context context;
    private final String appId;
    private final EventHandler eventHandler = new EventHandler();
    private final AgoraStreamConfig engineConfig = new AgoraStreamConfig();
    /**
     * Released in run only after rtcEngine is assigned, so a thread past waitForReady never sees
     * it null.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    /**
     * Counted down by exit(), and the thread keeps the engine alive until then. If exit comes
     * before run reaches its await, the engine is destroyed right after creation.
     */
    private final CountDownLatch exit = new CountDownLatch(1);
    /**
     * Volatile so that the engine written on this thread is visible to callers on other threads.
     */
    private volatile RtcEngine rtcEngine;

    public AgoraEngine(Context context, String appId) {
        super("AgoraEngine");
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void run() {
        rtcEngine = RtcEngine.create(context, appId, eventHandler);
        ready.countDown();
        try {
            exit.await();
        } catch (InterruptedException ignored) {
        }
        // Destroy runs on this thread after exit, so the engine is torn down on the same thread
        // that created it.
        RtcEngine.destroy(rtcEngine);
    }

    public void waitForReady() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            // An interrupt restores the flag and returns early, so rtcEngine may still be null
            // afterwards.
            Thread.currentThread().interrupt();
        }
    }

    public void exit() {
        exit.countDown();
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public AgoraStreamConfig getEngineConfig() {
        return engineConfig;
    }

    /** 1 broadcaster, 2 audience */
    public void setClientRole(int role) {
        rtcEngine.setClientRole(role);
    }

    public void preview(boolean start, View view, int uid) {
        if (start) {
            rtcEngine.startPreview();
        } else {
            rtcEngine.stopPreview();
        }
    }

    public void stopPreview() {
        rtcEngine.stopPreview();
    }

    public void joinChannel(String channel, String uid, String token) {
        int id;
        try {
            // A non-numeric uid becomes 0: "1234" joins as 1234, and "abc" joins as 0.
            id = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            id = 0;
        }
        // The channel name is also recorded as layoutName in the shared stream config.
        engineConfig.layoutName = channel;
        // The token comes first in the engine's argument order, and the optional info is left
        // empty.
        rtcEngine.joinChannel(token, channel, "", id);
    }

    public void leaveChannel(String channel) {
        rtcEngine.leaveChannel();
        engineConfig.reset();
    }

    /** landscape: true turns the encoded picture for a landscape screen */
    public void configOrientation(boolean landscape) {
        engineConfig.streamType = landscape ? 1 : 0;
    }

    public void setVideoDimensions(VideoEncoderConfiguration.VideoDimensions dimensions) {
        engineConfig.resolution = dimensions;
    }

    /** Hands the engine's events to every added AgoraEventHandler. */
    public static class EventHandler extends IRtcEngineEventHandler {
        /**
         * Copy-on-write, so dispatch iterates a snapshot and handlers may add or remove themselves
         * during a callback. addIfAbsent keeps one handler from getting each event twice.
         */
        private final CopyOnWriteArrayList<AgoraEventHandler> handlers = new CopyOnWriteArrayList<>();

        public void addHandler(AgoraEventHandler handler) {
            handlers.addIfAbsent(handler);
        }

        public void removeHandler(AgoraEventHandler handler) {
            handlers.remove(handler);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Each event goes to the handlers in the order they were added.
            for (AgoraEventHandler h : handlers) h.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel() {
            for (AgoraEventHandler h : handlers) h.onLeaveChannel();
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AgoraEventHandler h : handlers) h.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AgoraEventHandler h : handlers) h.onUserOffline(uid, reason);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AgoraEventHandler h : handlers) h.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onConnectionLost() {
            for (AgoraEventHandler h : handlers) h.onConnectionLost();
        }

        @Override
        public void onError(int err) {
            for (AgoraEventHandler h : handlers) h.onError(err);
        }
    }
}
