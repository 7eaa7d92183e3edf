/*
 * Carries one action code from a teacher-says player to its page through EventBus.
 */
package com.evdanix.module_frame.wulivideo;

/** An event of the teacher-says players to their pages (EventBus): what the page should do. */
public class TSpeakViewControlEvent {

    /** A player wants to play on mobile data: the page asks the user first. */
    public static final int TSPEAK_ACTION_SHOW_NO_WIFI_DIALOG = 1;
    /** A player (re)started playing. */
    public static final int TSPEAK_ACTION_PLAYBACK_REFRESHED = 2;

    /**
     * One of the TSPEAK_ACTION constants above; its default of 0 matches neither of them.
     */
    public int action;
}
