package com.evdanix.tool_core.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: the subclass gives its view; the dialog is placed by gravity, as wide
 * as the given share of the screen, with its window animation, and closes on back or on a touch
 * outside as the caller chose.
 */
public abstract class BaseDialogHelper extends DialogFragment {
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    private float width;
    private int animations;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    public void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** The dialog's width as a share (0..1] of the screen's; 0 leaves it wrapping its content. */
    public void setWidth(float width) {
        this.width = width;
    }

    /** The style resource of the window's enter and exit animations. */
    public void setAnimations(int animations) {
        this.animations = animations;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(requireContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(canceledBack);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        if (width > 0) {
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * width);
        }
        if (animations != 0) {
            lp.windowAnimations = animations;
        }
        window.setAttributes(lp);
    }
}
