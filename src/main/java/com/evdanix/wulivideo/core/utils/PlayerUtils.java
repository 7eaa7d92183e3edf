/*
 * Sends one event on the app-wide bus. Which pages react to it is decided by the subscribers of
 * TSpeakViewControlEvent.
 */
package com.evdanix.wulivideo.core.utils;

import android.content.Context;

import com.evdanix.module_frame.wulivideo.TSpeakViewControlEvent;
import com.evdanix.tool_core.helper.BusHelper;

/** Playback state of the teacher-says players. */
public class PlayerUtils {

    /** Tells the module's pages that a player (re)started playing. */
    public static void refreshPlaybackState(Context context) {
        // A fresh event is built on every call and carries only the refreshed action. The context
        // parameter is never read.
        TSpeakViewControlEvent event = new TSpeakViewControlEvent();
        event.action = TSpeakViewControlEvent.TSPEAK_ACTION_PLAYBACK_REFRESHED;
        BusHelper.post(event);
    }
}
