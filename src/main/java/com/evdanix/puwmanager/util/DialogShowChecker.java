/*
 * Decides from the fragment's Dialog when there is one, and otherwise from whether the fragment is
 * added and not being removed. A null fragment counts as not showing.
 */
package com.evdanix.puwmanager.util;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Tells whether a dialog fragment is still on screen.
 */
public class DialogShowChecker {

    public boolean isShowing(DialogFragment fragment) {
        if (fragment == null) {
            return false;
        }
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            return dialog.isShowing();
        }
        return fragment.isAdded() && !fragment.isRemoving();
    }
}
