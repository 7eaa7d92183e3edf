package com.evdanix.tool_core.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A loading dialog: a spinner and a line of text, shown while a request runs.
 */
public class ProgressDialog extends DialogFragment {
    private String message;
    private boolean canCancel;

    /** Whether back or a touch outside closes the dialog. */
    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Callers dismiss it whether or not it was shown (or its host has since saved its state). */
    @Override
    public void dismiss() {
        if (isAdded()) dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setText(message);
        content.addView(text);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(canCancel);
        setCancelable(canCancel);
        return dialog;
    }
}
