/*
 * Shows a centered dialog that neither back press nor an outside touch cancels, so it closes only
 * through its two views. The action view passes the click to the listener set by setListener and
 * then dismisses, while the close view only dismisses. onActivityCreated routes both views to
 * onClick.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

public class PayBuKuanDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {
    private BaseClickHelper.OnDialogClickListener listener;

    public static PayBuKuanDialog newInstance() {
        PayBuKuanDialog dialog = new PayBuKuanDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }
	/**
	 * Returns this so the call can be chained onto newInstance. The listener lives only in this
	 * field and is not part of any saved state.
	 */
	public PayBuKuanDialog setListener(BaseClickHelper.OnDialogClickListener listener) {
        this.listener = listener;
		return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AiClassRes.IdRes.tv_action) {
            if (null != listener) {
                // The caller's listener receives the clicked view before the dialog is dismissed.
                listener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == AiClassRes.IdRes.iv_close) {
            dismiss();
        }
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_pay_bukuan, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // Only these two views are wired, and both go to this class's onClick.
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.iv_close), this);
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.tv_action), this);
    }
}
