/*
 * Holds the context and the intent that start this popup activity.
 */
package com.evdanix.puwmanager;

import android.content.Context;
import android.content.Intent;

/** A queued activity shown as a popup, started with its intent. */
class ActivityPuw extends PopupConstants {

    Context mContext;

    Intent mIntent;
}
