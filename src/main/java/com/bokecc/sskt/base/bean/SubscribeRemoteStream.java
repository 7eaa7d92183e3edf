/*
 * Immutable wrapper: the StreamViewState is fixed at construction and can only be read afterwards.
 * A null argument is stored as null.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.live.model.StreamViewState;

/** A remote stream that the user may subscribe to. */
public class SubscribeRemoteStream {
    private final StreamViewState remoteStream;

    public SubscribeRemoteStream(StreamViewState remoteStream) {
        this.remoteStream = remoteStream;
    }

    public StreamViewState getRemoteStream() {
        return remoteStream;
    }
}
