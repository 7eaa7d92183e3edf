package com.evdanix.tool_core.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A waiting dialog with a message.
 */
public class ProgressDialog extends DialogFragment {

    private String message;
    private boolean dismissOnTouchOutside;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(requireContext());
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        return dialog;
    }
}
