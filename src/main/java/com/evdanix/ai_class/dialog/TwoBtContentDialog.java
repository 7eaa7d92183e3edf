/*
 * Builds a dialog with an optional title, optional content and two buttons: a caller gets an
 * instance from newInstance, sets texts, confirm colour and listeners through the chained setters,
 * then shows it through BaseDialogHelper. createView inflates the layout, and onActivityCreated
 * reads the stored fields once and copies them into the views, so a setter called after that point
 * changes nothing on screen. onClick receives both buttons' clicks, because this dialog is
 * registered as their listener, and forwards each one to the caller's listener or dismisses the
 * dialog.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 统一处理弹框样式
 * 一内容两按钮（取消、确认）
 */
public class TwoBtContentDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {
    /**
     * Title and content may be null or empty; onActivityCreated then hides the matching TextView
     * instead of showing a blank line.
     */
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    /**
     * 0 means no colour was set, and the confirm text keeps the colour the layout gives it.
     */
    private int confirmColor;
    /**
     * Both listeners may stay null, because onClick tests them before use; a cancel listener
     * replaces the default dismiss, so it must dismiss the dialog itself if the dialog should
     * close.
     */
    private BaseClickHelper.OnDialogClickListener cancelListener;
    private BaseClickHelper.OnDialogClickListener confirmListener;

    /**
     * Use this factory rather than the constructor so the back-key, outside-touch and gravity
     * settings are stored before any setter chain; the three values go to BaseDialogHelper
     * unchanged.
     */
    public static TwoBtContentDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtContentDialog dialog = new TwoBtContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Each setter only stores its value and returns this, so calls chain, e.g. newInstance(true,
     * true, g).setTitle(t).setContent(c).
     */
    public TwoBtContentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TwoBtContentDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TwoBtContentDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TwoBtContentDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /** The confirm button's colour resource. */
    public TwoBtContentDialog setConfirmColor(int confirmColor) {
        // Stored as a resource id and resolved with ContextCompat.getColor only when the view is
        // bound.
        this.confirmColor = confirmColor;
        return this;
    }

    public TwoBtContentDialog setCancelListener(BaseClickHelper.OnDialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public TwoBtContentDialog setConfirmListener(BaseClickHelper.OnDialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned without being added to
        // container.
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_two_bt, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after the fragment's view exists, so getView() returns the layout
        // that createView inflated.
        View view = getView();
        TextView titleView = view.findViewById(AiClassRes.IdRes.tv_title);
        TextView contentView = view.findViewById(AiClassRes.IdRes.tv_content);
        TextView cancelView = view.findViewById(AiClassRes.IdRes.tv_cancel);
        TextView confirmView = view.findViewById(AiClassRes.IdRes.tv_confirm);
        // GONE rather than INVISIBLE, so a hidden title takes no space; setText(null) then just
        // leaves the text empty.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        // Button texts are set even when null, which blanks the layout's default text, and both
        // buttons always stay visible.
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        if (confirmColor != 0) {
            confirmView.setTextColor(ContextCompat.getColor(view.getContext(), confirmColor));
        }
        // Both buttons share this dialog as listener, so onClick tells them apart by view id.
        ClickHelper.setClickListener(cancelView, this);
        ClickHelper.setClickListener(confirmView, this);
    }

    /** The cancel button closes the dialog unless it has a listener; the confirm button runs its listener and closes it. */
    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through both branches and do nothing.
        if (v.getId() == AiClassRes.IdRes.tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            } else {
                dismiss();
            }
        } else if (v.getId() == AiClassRes.IdRes.tv_confirm) {
            // dismiss runs after the listener returns whether or not a listener is set, so the
            // listener still sees the dialog showing and cannot keep it open.
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        }
    }
}
