/*
 * Shows a DialogFragment with a spinner and a message, built in code when the dialog is created.
 * The shown flag ties show, dismiss and onDismiss together, so a repeated show still makes one
 * dialog and a dismiss without a show is ignored. The message and the cancel flag must be set
 * before creation, because onCreateDialog reads them once.
 */
package com.evdanix.tool_core.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A loading dialog: a spinner and a line of text, shown while a request runs.
 */
public class ProgressDialog extends DialogFragment {
    private String message;
    private boolean canCancel;
    /**
     * True from show until dismiss or onDismiss. It is set before the fragment transaction runs,
     * so it also covers the time the dialog is still on its way.
     */
    private boolean shown;

    /** Whether back or a touch outside closes the dialog. */
    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Callers show it again while it is up or on its way (two requests at once): it stays one dialog. */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (shown) return;
        shown = true;
        super.show(manager, tag);
    }

    /** Callers dismiss it whether or not it was shown (or its host has since saved its state). */
    @Override
    public void dismiss() {
        if (!shown) return;
        // Cleared before the manager check, so a later show works even when this dismiss has
        // nothing to close.
        shown = false;
        // still on its way or up, and its host not gone
        if (getFragmentManager() != null) dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Catches closes by the back key or an outside touch, which don't pass through dismiss(),
        // so the next show isn't blocked.
        shown = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setText(message);
        content.addView(text);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(canCancel);
        // The fragment's cancelable flag covers the back key and the dialog's flag covers outside
        // touches, so both follow canCancel.
        setCancelable(canCancel);
        return dialog;
    }
}
