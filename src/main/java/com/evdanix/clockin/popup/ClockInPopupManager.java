/*
 * Declares the single call the user tab makes: show the daily popup with a given FragmentManager.
 */
package com.evdanix.clockin.popup;

import androidx.fragment.app.FragmentManager;

/** The user tab's side of the clock-in module: the daily clock-in popup. */
public interface ClockInPopupManager {
    void show(FragmentManager fragmentManager);
}
