/*
 * Holds the popup window and the root view it is shown over.
 */
package com.evdanix.puwmanager;

import android.view.View;
import android.widget.PopupWindow;

/** A queued {@link PopupWindow}, shown centred over its root view. */
class PopupWindowPuw extends PopupConstants {

    PopupWindow mPopupWindow;

    View mRootView;
}
