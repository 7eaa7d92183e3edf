/*
 * Receives a StreamViewState in both the stream-added and stream-removed callbacks.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.live.model.StreamViewState;

public interface OnBarLeyClientObserver {
    void onStreamAdded(StreamViewState streamViewState);

    void onStreamRemoved(StreamViewState streamViewState);
}
