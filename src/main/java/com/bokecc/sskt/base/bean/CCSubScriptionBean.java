/*
 * Mutable holder wrapping one StreamViewState, which is null until setStream is called.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.live.model.StreamViewState;

/** A subscribed stream. */
public class CCSubScriptionBean {
    private StreamViewState stream;

    public StreamViewState getStream() {
        return stream;
    }

    public void setStream(StreamViewState stream) {
        this.stream = stream;
    }
}
