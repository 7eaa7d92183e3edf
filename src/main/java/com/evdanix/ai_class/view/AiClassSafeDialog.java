/*
 * A configurable two-button dialog built in two phases. First a static factory sets the cancel
 * behaviour and gravity; then chained setters store the texts, button visibility and listeners in
 * fields. Those fields reach the screen only in onActivityCreated, which binds them to the
 * inflated views, so every setter must be called before the dialog's view is created. Calls made
 * later do not update what is shown. Both buttons route through this class's onClick, which runs
 * the matching listener, if there is one, and always dismisses.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * The service-guarantee tip: a title, a text and a left and a right button, each shown when asked
 * for; a button runs its listener and closes the tip.
 */
public class AiClassSafeDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    /**
     * Both default to false, so a button stays hidden unless its setShow method is called with
     * true.
     */
    private boolean showLeftButton;
    private boolean showRightButton;
    /**
     * Either listener may stay null; that button then only closes the dialog.
     */
    private BaseClickHelper.OnDialogClickListener leftListener;
    private BaseClickHelper.OnDialogClickListener rightListener;

    public static AiClassSafeDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        AiClassSafeDialog dialog = new AiClassSafeDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Like every setter here, it only stores a field and returns this so calls can be chained.
     */
    public AiClassSafeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AiClassSafeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public AiClassSafeDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public AiClassSafeDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public AiClassSafeDialog setShowLeftButton(boolean showLeftButton) {
        this.showLeftButton = showLeftButton;
        return this;
    }

    public AiClassSafeDialog setShowRightButton(boolean showRightButton) {
        this.showRightButton = showRightButton;
        return this;
    }

    public AiClassSafeDialog setOnLeftClickListener(BaseClickHelper.OnDialogClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public AiClassSafeDialog setOnRightClickListener(BaseClickHelper.OnDialogClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_two_bt, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView titleView = view.findViewById(AiClassRes.IdRes.tv_title);
        TextView contentView = view.findViewById(AiClassRes.IdRes.tv_content);
        TextView leftView = view.findViewById(AiClassRes.IdRes.tv_cancel);
        TextView rightView = view.findViewById(AiClassRes.IdRes.tv_confirm);
        // The title hides when null or empty; the content gets no such check and is set even when
        // null.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        contentView.setText(content);
        leftView.setText(leftText);
        // Visibility follows only the show flags, not whether a text was given, so a shown button
        // with no text appears blank.
        leftView.setVisibility(showLeftButton ? View.VISIBLE : View.GONE);
        rightView.setText(rightText);
        rightView.setVisibility(showRightButton ? View.VISIBLE : View.GONE);
        // Both buttons share this dialog as their listener through ClickHelper, and onClick tells
        // them apart by view id.
        ClickHelper.setClickListener(leftView, this);
        ClickHelper.setClickListener(rightView, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AiClassRes.IdRes.tv_cancel && leftListener != null) {
            leftListener.onClick(v);
        } else if (v.getId() == AiClassRes.IdRes.tv_confirm && rightListener != null) {
            rightListener.onClick(v);
        }
        // Reached after any listener, so every button click closes the dialog; a listener that
        // throws would skip the dismiss.
        dismiss();
    }
}
