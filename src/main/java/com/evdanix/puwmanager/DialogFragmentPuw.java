/*
 * Holds the dialog fragment plus the fragment manager and tag used to show it.
 */
package com.evdanix.puwmanager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A queued {@link DialogFragment}, shown in its fragment manager under its tag. */
class DialogFragmentPuw extends PopupConstants {

    DialogFragment mDialogFragment;

    FragmentManager mFragmentManager;

    String mFragmentTag;
}
