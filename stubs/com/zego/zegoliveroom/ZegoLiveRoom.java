// Stand-in for the Zego live-room SDK and its server: streams published by any client in this
// process can be played by any other; nothing is sent over a network.
package com.zego.zegoliveroom;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ZegoLiveRoom {
    /** stream id -> room id of the streams being published */
    private static final Map<String, String> PUBLISHED = new HashMap<>();

    private String roomId;
    private View previewView;
    private final Map<String, View> playViews = new HashMap<>();
    private final Set<String> publishing = new HashSet<>();
    private boolean previewMirror;
    private final Set<String> mirroredPlays = new HashSet<>();
    private int playVolume = 100;

    public boolean loginRoom(String roomId) {
        // Succeeds at once, with no server and no callback; any non-null room id logs in.
        this.roomId = roomId;
        return roomId != null;
    }

    public void logoutRoom() {
        stopPublishing();
        playViews.clear();
        roomId = null;
    }

    public void setPreviewView(View view) {
        this.previewView = view;
    }

    public void stopPreview() {
        this.previewView = null;
    }

    public boolean startPublishing(String streamId) {
        if (roomId == null || streamId == null) {
            return false;
        }
        synchronized (PUBLISHED) {
            PUBLISHED.put(streamId, roomId);
        }
        publishing.add(streamId);
        return true;
    }

    public void stopPublishing() {
        synchronized (PUBLISHED) {
            for (String id : publishing) {
                PUBLISHED.remove(id);
            }
        }
        publishing.clear();
    }

    public void stopPublishing(String streamId) {
        synchronized (PUBLISHED) {
            PUBLISHED.remove(streamId);
        }
        publishing.remove(streamId);
    }

    /** Plays a stream that is published in this client's room. */
    public boolean startPlayingStream(String streamId, View view) {
        synchronized (PUBLISHED) {
            // Only streams published by another ZegoLiveRoom in this process, in the same room,
            // are found; anything else gives false.
            if (roomId == null || !roomId.equals(PUBLISHED.get(streamId))) {
                return false;
            }
        }
        playViews.put(streamId, view);
        return true;
    }

    public void stopPlayingStream(String streamId) {
        playViews.remove(streamId);
    }

    public boolean updatePlayView(String streamId, View view) {
        if (!playViews.containsKey(streamId)) {
            return false;
        }
        playViews.put(streamId, view);
        return true;
    }

    public void enablePlayMirror(boolean mirror, String streamId) {
        if (mirror) mirroredPlays.add(streamId);
        else mirroredPlays.remove(streamId);
    }

    public void setPlayVolume(int volume, int channel) {
        this.playVolume = volume;
    }

    public void enablePreviewMirror(boolean mirror) {
        this.previewMirror = mirror;
    }
}
