/*
 * Shows a tip dialog whose close view and root view dismiss it, and whose third view launches
 * another installed app by its package name. newInstance sets cancel behaviour and gravity,
 * createView inflates the layout, and onActivityCreated routes all three views to this dialog's
 * onClick, which picks the action by view id.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

public class OtherAppTipDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {

    /**
     * The first flag goes to setCanceledBack and the second to setCanceledOnTouchOutside, so
     * callers must pass them in that order.
     */
    public static OtherAppTipDialog newInstance(boolean cancelable, boolean canceledBack, int gravity) {
        OtherAppTipDialog dialog = new OtherAppTipDialog();
        dialog.setCanceledBack(cancelable);
        dialog.setCanceledOnTouchOutside(canceledBack);
        dialog.setGravity(gravity);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_other_app_tip, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // When getView returns null, no listeners are attached to any of the three views.
        if (view != null) {
            ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.iv_close), this);
            ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.cl_root), this);
            ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.v_click), this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AiClassRes.IdRes.iv_close || v.getId() == AiClassRes.IdRes.cl_root) {
            dismiss();
        } else if (v.getId() == AiClassRes.IdRes.v_click) {
            // The dialog is not dismissed after launching, so it is still showing when the user
            // returns.
            CollectionUtils.launchApp(getContext(), "com.evdanix.duiaapp");
        }
    }
}
