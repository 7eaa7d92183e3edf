/*
 * Two no-argument callbacks, one for when playback ends and one for when it pauses.
 */
package com.bokecc.common.live;

/** A media file played through the engine finished or paused. */
public interface PlayerListener {
    void onCompletion();

    void onPause();
}
