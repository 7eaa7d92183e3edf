// Stand-in for the TRTC SDK's engine and its server: an in-process room registry. Entering a room,
// switching to anchor (publishing) and starting a remote view raise the callbacks TRTC would raise:
// the room's anchors are remote users to the others (entering, they are told of those there).
package com.tencent.trtc;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandInCloud extends a_2 {
    /** room id -> user id -> that user's engine */
    private static final Map<String, Map<String, StandInCloud>> ROOMS = new HashMap<>();

    private com.tencent.trtc.c_2 listener;
    private String roomId;
    private String userId;
    private boolean anchor;
    private boolean previewing;
    private final Set<String> remoteViews = new HashSet<>();

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isPublishing() {
        return anchor;
    }

    public Set<String> getRemoteViews() {
        return remoteViews;
    }

    @Override
    public void setListener(com.tencent.trtc.c_2 listener) {
        this.listener = listener;
    }

    @Override
    public void enterRoom(com.tencent.trtc.b_2.b_3 params, int scene) {
        // The callbacks below fire on the caller's thread before enterRoom returns; TRTC raises
        // them later, after its server answers.
        synchronized (ROOMS) {
            roomId = params.e;
            userId = params.b;
            Map<String, StandInCloud> room = ROOMS.get(roomId);
            if (room == null) {
                room = new HashMap<>();
                ROOMS.put(roomId, room);
            }
            room.put(userId, this);
        }
        // A fixed 1 ms; TRTC passes the real time taken, or a negative error code when entering
        // fails.
        if (listener != null) listener.onEnterRoom(1L);
        // Only other engines in this process count as remote users.
        for (StandInCloud other : others()) {
            if (other.anchor && listener != null) listener.onRemoteUserEnterRoom(other.userId);
        }
        if (anchor) announce(true);
    }

    /** 20 anchor, 21 audience */
    @Override
    public void switchRole(int role) {
        boolean was = anchor;
        anchor = role == 20;
        if (was != anchor) announce(anchor);
    }

    private java.util.List<StandInCloud> others() {
        java.util.List<StandInCloud> list = new java.util.ArrayList<>();
        synchronized (ROOMS) {
            Map<String, StandInCloud> room = roomId == null ? null : ROOMS.get(roomId);
            if (room != null) {
                for (StandInCloud other : room.values()) if (other != this) list.add(other);
            }
        }
        return list;
    }

    /** Tells the room's other users that this user became an anchor (entered) or stopped (left). */
    private void announce(boolean entered) {
        for (StandInCloud other : others()) {
            if (other.listener == null) continue;
            if (entered) other.listener.onRemoteUserEnterRoom(userId);
            else other.listener.onRemoteUserLeaveRoom(userId, 0);
        }
    }

    /** The first frame comes when that user publishes in this room. */
    @Override
    public void startRemoteView(String id, int type, TXCloudVideoView view) {
        remoteViews.add(id);
        StandInCloud remote;
        synchronized (ROOMS) {
            Map<String, StandInCloud> room = roomId == null ? null : ROOMS.get(roomId);
            remote = room == null ? null : room.get(id);
        }
        if (remote != null && remote.anchor && listener != null) {
            // Always 640x480 here; TRTC reports the stream's real frame size.
            listener.onFirstVideoFrame(id, type, 640, 480);
        }
    }

    @Override
    public void stopRemoteView(String id, int type) {
        remoteViews.remove(id);
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        previewing = true;
    }

    @Override
    public void stopLocalPreview() {
        previewing = false;
    }

    @Override
    public void exitRoom() {
        if (anchor) announce(false);
        synchronized (ROOMS) {
            Map<String, StandInCloud> room = roomId == null ? null : ROOMS.get(roomId);
            if (room != null) {
                room.remove(userId);
            }
        }
        boolean wasIn = roomId != null;
        roomId = null;
        anchor = false;
        remoteViews.clear();
        if (wasIn && listener != null) listener.onExitRoom(0);
    }

    /**
     * This call and the ones below accept their settings and drop them: nothing is rendered,
     * encoded, muted or captured.
     */
    @Override
    public void setLocalRenderParams(com.tencent.trtc.b_2.e info) {
    }

    @Override
    public void setVideoEncoderParams(com.tencent.trtc.b_2.h config) {
    }

    @Override
    public void setRemoteRenderParams(String id, int type, com.tencent.trtc.b_2.e info) {
    }

    @Override
    public void muteRemoteVideo(String id, boolean mute) {
    }

    @Override
    public void muteLocalVideo(boolean mute) {
    }

    @Override
    public void setLocalViewFillMode(int mode) {
    }

    @Override
    public void muteRemoteAudio(String id, boolean mute) {
    }

    @Override
    public void muteLocalAudio(boolean mute) {
    }

    @Override
    public void d(int value) {
    }

    @Override
    public void e(int value) {
    }

    @Override
    public void h(int quality) {
    }

    @Override
    public void i() {
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void k(int interval) {
    }
}
