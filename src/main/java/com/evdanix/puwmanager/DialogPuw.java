/*
 * Holds the dialog to show.
 */
package com.evdanix.puwmanager;

import android.app.Dialog;

/** A queued {@link Dialog}. */
class DialogPuw extends PopupConstants {

    Dialog mDialog;
}
