/*
 * Singleton that drives local preview and publishing through ZegoRoom's live room. It remembers
 * the ids of the main and the auxiliary stream it started. That lets each stop call know what to
 * end without being given an id.
 */
package com.bokecc.resolution;

import android.view.View;

import com.zego.zegoliveroom.a.l;

/** Preview and publishing (main stream and the auxiliary media stream) in the Zego room. */
public class ZegoPublisher {
    private static final ZegoPublisher INSTANCE = new ZegoPublisher();

    private l callback;
    private String mainStreamId;
    private String auxStreamId;

    public static ZegoPublisher getInstance() {
        return INSTANCE;
    }

    public void setPreviewView(View view) {
        ZegoRoom.getInstance().getLiveRoom().setPreviewView(view);
    }

    public void stopPreview() {
        ZegoRoom.getInstance().getLiveRoom().stopPreview();
    }

    public void setPublisherCallback(l callback) {
        this.callback = callback;
    }

    public boolean startPublishing(String streamId, String title, int flag, String extraInfo) {
        boolean started = ZegoRoom.getInstance().getLiveRoom().startPublishing(streamId);
        // The id is kept only when publishing started, so a failed start leaves any earlier id in
        // place.
        if (started) {
            mainStreamId = streamId;
        }
        return started;
    }

    public void stopPublishing() {
        // Does nothing when no id is recorded, and clearing the id afterwards makes a second stop
        // do nothing.
        if (mainStreamId != null) {
            ZegoRoom.getInstance().getLiveRoom().stopPublishing(mainStreamId);
            mainStreamId = null;
        }
    }

    public boolean startAuxPublishing(String streamId, String title, int flag, String extraInfo, int channel) {
        boolean started = ZegoRoom.getInstance().getLiveRoom().startPublishing(streamId);
        // Makes the same live-room call as the main stream; only the slot it records into differs.
        if (started) {
            auxStreamId = streamId;
        }
        return started;
    }

    public void stopAuxPublishing() {
        if (auxStreamId != null) {
            ZegoRoom.getInstance().getLiveRoom().stopPublishing(auxStreamId);
            auxStreamId = null;
        }
    }
}
