/*
 * Callbacks for chat text and images, a room-wide gag flag and one user's chat permission.
 */
package com.bokecc.sskt.base.callback;

public interface OnChatManagerListener {
    void onChatImage(String data);

    void onChatMessage(String data);

    void onGag(boolean enabled);

    void onGagOne(String userId, boolean allowChat);
}
