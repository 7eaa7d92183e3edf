package com.evdanix.tool_core.helper;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the modules' dialogs: a DialogFragment, shown with {@code show(fragmentManager, tag)}.
 */
public class BaseDialogHelper extends DialogFragment {
}
