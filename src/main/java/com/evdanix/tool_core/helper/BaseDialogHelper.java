/*
 * Window settings are gathered through chained setters before showing and applied in onStart, when
 * the dialog's window exists. The content comes from createView. Listeners hear when the dialog
 * shows, can replace the close with their own animation, and hear when it goes away.
 */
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

import com.evdanix.tool_core.callback.AnimDismissListener;
import com.evdanix.tool_core.callback.ShowListener;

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
    /**
     * A window animation style resource; 0 keeps the theme's animation.
     */
    private int animations;
    /**
     * A share of the screen; 0 or less keeps WRAP_CONTENT on that side.
     */
    private float width;
    private float height;
    private ShowListener showListener;
    private AnimDismissListener animDismissListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Subclasses override this; the default null gives the fragment no view, so getView stays null
     * and no show listener is told.
     */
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
        // Set before the dialog check, so back-key cancelling is configured even when there is no
        // dialog.
        setCancelable(canceledBack);
        // Without a dialog, every window setting below is skipped.
        if (getDialog() == null) return;
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        if (window == null) return;
        window.setGravity(gravity);
        // The window dims by default, so the flag is only ever cleared, never set.
        if (!dimEnabled) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (animations != 0) window.setWindowAnimations(animations);
        // Each side is sized on its own, e.g. width 0.8 on a screen 1080 px wide gives 864 px,
        // while height 0 stays WRAP_CONTENT.
        if (width > 0 || height > 0) {
            window.setLayout(width > 0 ? (int) (getResources().getDisplayMetrics().widthPixels * width) : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? (int) (getResources().getDisplayMetrics().heightPixels * height) : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final View content = getView();
        if (showListener != null && content != null) {
            // Posted so onShow runs later on the main thread, after onStart has returned and the
            // window settings are in place.
            content.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the listener may have been cleared by the time the
                    // post runs.
                    if (showListener != null) {
                        showListener.onShow(content);
                    }
                }
            });
        }
    }

    /** The height as a share of the screen's, 1.0 for all of it. */
    public BaseDialogHelper setHeight(float height) {
        this.height = height;
        return this;
    }

    /** Told with the content view once the dialog shows. */
    public BaseDialogHelper setShowListener(ShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    /**
     * While set, dismiss hands the content view to this listener instead of closing; the listener
     * closes the dialog (after clearing itself) once its animation ends.
     */
    public BaseDialogHelper setAnimDismissListener(AnimDismissListener animDismissListener) {
        this.animDismissListener = animDismissListener;
        return this;
    }

    @Override
    public void dismiss() {
        if (animDismissListener != null) {
            // getView may be null here if createView gave no view.
            animDismissListener.onDismiss(getView());
            return;
        }
        super.dismiss();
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
        // The fragment's own dismiss handling runs before the listener is told, for cancels by
        // back key or outside touch as well as for dismiss.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
