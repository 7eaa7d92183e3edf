/*
 * An immutable carrier: the orientation is fixed in the constructor and only read afterwards, so
 * one event can go to several receivers.
 */
package com.evdanix.videotransfer.entity;

/**
 * Asks the video player to turn to an orientation (an ActivityInfo.SCREEN_ORIENTATION_* value) before a popup
 * shows over it.
 */
public class ScreenOrientationEvent {
    private final int orientation;

    public ScreenOrientationEvent(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
