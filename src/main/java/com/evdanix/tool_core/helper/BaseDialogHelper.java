package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the modules' dialogs: a DialogFragment whose content a subclass gives in createView and
 * whose window is set up from its settings (gravity, dimming, width as a share of the screen,
 * animation, and whether an outside touch or the back key cancels it). Shown with
 * {@code show(fragmentManager, tag)}.
 */
public class BaseDialogHelper extends DialogFragment {
    private int gravity = Gravity.CENTER;
    private boolean dimEnabled = true;
    private boolean canceledOnTouchOutside = true;
    private boolean canceledBack = true;
    private int animations;
    private float width;
    private DialogInterface.OnDismissListener dismissListener;

    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(canceledBack);
        if (getDialog() == null) return;
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        if (window == null) return;
        window.setGravity(gravity);
        if (!dimEnabled) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (animations != 0) window.setWindowAnimations(animations);
        if (width > 0) {
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * width), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public BaseDialogHelper setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialogHelper setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return this;
    }

    public BaseDialogHelper setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public BaseDialogHelper setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
        return this;
    }

    public BaseDialogHelper setAnimations(int animations) {
        this.animations = animations;
        return this;
    }

    /** The width as a share of the screen's, 1.0 for all of it. */
    public BaseDialogHelper setWidth(float width) {
        this.width = width;
        return this;
    }

    /** Told when the dialog goes away, however it is closed. */
    public BaseDialogHelper setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
