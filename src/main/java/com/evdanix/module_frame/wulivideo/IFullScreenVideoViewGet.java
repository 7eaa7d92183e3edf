/*
 * TSpeakExportHelper calls these when play starts and when exitAnimate runs, but only for a host
 * that implements this interface.
 */
package com.evdanix.module_frame.wulivideo;

/** A screen that hosts the teacher-says full-screen player: it hides its status bar while the player is up. */
public interface IFullScreenVideoViewGet {

    void hidenStatusBar();

    void showStatusBar();
}
