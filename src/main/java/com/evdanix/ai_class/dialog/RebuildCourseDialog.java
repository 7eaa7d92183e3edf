/*
 * Shows a dialog with caller-set title, body and action text, and the body scrolls inside its
 * TextView. The setters are chained onto newInstance before showing. onSaveInstanceState keeps the
 * non-empty texts and onActivityCreated reads them back, then fills only the views whose text is
 * non-empty, so layout defaults remain otherwise. The close view goes through this class's
 * onClick, which dismisses and records a tracking event. The action view has its own listener,
 * which dismisses and then calls the ActionListener.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventTracker;

public class RebuildCourseDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener{
    private String title;
    private String content;
    private String action;
    private TextView titleView;
    private TextView contentView;
    private TextView actionView;

    /**
     * The listener is held only in memory and is not saved, so after recreation the action click
     * only dismisses.
     */
    private ActionListener listener;

    /**
     * The first flag goes to setCanceledBack and the second to setCanceledOnTouchOutside.
     */
    public static RebuildCourseDialog newInstance(boolean cancelable, boolean canceledBack, int gravity) {
        RebuildCourseDialog dialog = new RebuildCourseDialog();
        dialog.setCanceledBack(cancelable);
        dialog.setCanceledOnTouchOutside(canceledBack);
        dialog.setGravity(gravity);
        return dialog;
    }

    public RebuildCourseDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RebuildCourseDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public RebuildCourseDialog setAction(String action) {
        this.action = action;
        return this;
    }

    public RebuildCourseDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Callback for the action view, which receives the clicked view after the dialog has been
     * dismissed.
     */
    public interface ActionListener{
        void onClick(View v);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_rebuild_course, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring overwrites the fields. Texts that were empty were never saved and read back as
        // null, which the isEmpty checks below treat as empty.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            action = savedInstanceState.getString("action");
        }
        View view = getView();
        titleView = view.findViewById(AiClassRes.IdRes.tv_title);
        contentView = view.findViewById(AiClassRes.IdRes.tv_content);
        actionView = view.findViewById(AiClassRes.IdRes.tv_action);
        // ScrollingMovementMethod lets long content scroll within contentView instead of being cut
        // off.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(action)) {
            actionView.setText(action);
        }
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.iv_close), this);
        // The action view gets its own listener rather than this, so the onClick below handles
        // only the close view.
        ClickHelper.setClickListener(actionView, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AiClassRes.IdRes.iv_close) {
            dismiss();
            // The tracking call runs after dismiss, and only for the close view, not for the
            // action view.
            EventTracker.trackRebuildSuccessDialogClose();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
        if (!TextUtils.isEmpty(action)) {
            outState.putString("action", action);
        }
    }
}
