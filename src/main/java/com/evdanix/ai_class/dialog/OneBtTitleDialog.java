/*
 * One-title, one-button dialog: setters give the title, the button text and the click listener,
 * onActivityCreated restores the two strings from saved state and fills the views, and tapping the
 * button runs the listener and then dismisses. CoursewareDownloadDialog uses it to announce
 * updated courseware and starts the new download from its listener. Only the strings are saved, so
 * a recreated dialog keeps its text but has no listener.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 统一处理弹框样式
 * 一标题一按钮
 */
public class OneBtTitleDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {


    private TextView titleView; //标题
    private TextView actionView; //按钮

    /**
     * May be null; the button then only dismisses.
     */
    private BaseClickHelper.OnDialogClickListener listener;
    private String title;
    private String action;


    /**
     * The caller chooses the cancel behaviour and the gravity.
     */
    public static OneBtTitleDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }
    public OneBtTitleDialog setListener(BaseClickHelper.OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }
    public OneBtTitleDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public OneBtTitleDialog setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_one_bt_title, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved values take priority over setter values; missing keys read as null and leave the
        // layout text.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            action = savedInstanceState.getString("action");
        }

        View view = getView();
        titleView = view.findViewById(AiClassRes.IdRes.tv_title);
        actionView = view.findViewById(AiClassRes.IdRes.tv_action);


        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(action)) {
            actionView.setText(action);
        }

        // Only the action button is wired, so it is the one on-screen control through which this
        // class dismisses itself.
        ClickHelper.setClickListener(actionView, this);
    }



    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // The id check limits the handler to the action button.
        if (vId == AiClassRes.IdRes.tv_action) {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty strings are skipped on save, so they come back as null.
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(action)) {
            outState.putString("action", action);
        }
    }
}
