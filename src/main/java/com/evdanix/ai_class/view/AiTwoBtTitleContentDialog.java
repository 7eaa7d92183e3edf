/*
 * Builds a two-button dialog on BaseDialogHelper. A static factory sets its cancel flags and
 * gravity, and chained setters store the texts, text gravity, confirm colour and listener.
 * onActivityCreated then copies those values into the inflated views, so the setters only take
 * effect when called before the view is bound. Both buttons route to this class's onClick, which
 * calls the confirm listener only for the confirm button and dismisses the dialog in either case.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
 * A tip with a title, a text and two buttons: cancel closes it, confirm runs its listener and closes it.
 */
public class AiTwoBtTitleContentDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {
    private String title;
    private String content;
    /**
     * The content text is centred unless setTextGravity changes it.
     */
    private int textGravity = Gravity.CENTER;
    private String cancelText;
    private String confirmText;
    /**
     * A colour resource id. 0 means unset, and the layout's own colour is kept.
     */
    private int confirmTextColor;
    private BaseClickHelper.OnDialogClickListener confirmListener;

    /**
     * Passes the three values to BaseDialogHelper's setters before returning, so callers can chain
     * the text setters on the result.
     */
    public static AiTwoBtTitleContentDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        AiTwoBtTitleContentDialog dialog = new AiTwoBtTitleContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public AiTwoBtTitleContentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** The gravity of the text. */
    public AiTwoBtTitleContentDialog setTextGravity(int textGravity) {
        this.textGravity = textGravity;
        return this;
    }

    public AiTwoBtTitleContentDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public AiTwoBtTitleContentDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public AiTwoBtTitleContentDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /** The confirm button's colour resource. */
    public AiTwoBtTitleContentDialog setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }

    public AiTwoBtTitleContentDialog setOnConfirmClickListener(BaseClickHelper.OnDialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_two_bt, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view that createView inflated, so the four ids below must exist in
        // ai_dialog_two_bt.
        View view = getView();
        TextView titleView = view.findViewById(AiClassRes.IdRes.tv_title);
        TextView contentView = view.findViewById(AiClassRes.IdRes.tv_content);
        TextView cancelView = view.findViewById(AiClassRes.IdRes.tv_cancel);
        TextView confirmView = view.findViewById(AiClassRes.IdRes.tv_confirm);
        // A null or empty title hides the title view instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        contentView.setGravity(textGravity);
        contentView.setText(content);
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        // Applied only when a colour is set, resolved through ContextCompat from the resource id.
        if (confirmTextColor != 0) {
            confirmView.setTextColor(ContextCompat.getColor(view.getContext(), confirmTextColor));
        }
        // Both buttons share this listener, and onClick tells them apart by view id.
        ClickHelper.setClickListener(cancelView, this);
        ClickHelper.setClickListener(confirmView, this);
    }

    @Override
    public void onClick(View v) {
        // The cancel button skips the listener, and a missing confirm listener simply closes the
        // dialog.
        if (v.getId() == AiClassRes.IdRes.tv_confirm && confirmListener != null) {
            confirmListener.onClick(v);
        }
        // Runs after the listener, so the listener is called before dismiss.
        dismiss();
    }
}
