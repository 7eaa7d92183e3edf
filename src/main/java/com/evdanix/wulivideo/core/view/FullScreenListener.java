/*
 * A one-method callback, so a lambda can implement it.
 */
package com.evdanix.wulivideo.core.view;

/** A tap on a {@link MarkShortVideoView}'s full-screen button. */
public interface FullScreenListener {
    void onClick();
}
