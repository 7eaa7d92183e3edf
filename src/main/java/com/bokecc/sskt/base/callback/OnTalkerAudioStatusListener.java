/*
 * One callback carrying a single int status value.
 */
package com.bokecc.sskt.base.callback;

public interface OnTalkerAudioStatusListener {
    void OnTalkerAudioStatus(int value);
}
