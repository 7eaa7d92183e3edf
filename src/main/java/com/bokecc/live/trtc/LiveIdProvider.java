/*
 * Supplies the live id that joinChannel puts in front of the user id.
 */
package com.bokecc.live.trtc;

public interface LiveIdProvider {
    String getLiveid();
}
