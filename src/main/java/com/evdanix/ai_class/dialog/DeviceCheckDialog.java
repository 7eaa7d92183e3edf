/*
 * Centered confirm/cancel dialog whose two buttons report to a DeviceCheckCallback supplied
 * through setCallback. It never dismisses itself from either button, so closing it after a click
 * is left to the callback or to the back key. The content area gets a white background built in
 * code with a corner value of 8.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

/**
 * 设备检查
 */
public class DeviceCheckDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {
    /**
     * Optional; while it is null, both buttons do nothing.
     */
    private DeviceCheckCallback callback;
    /**
     * The back key cancels the dialog; a touch outside does not.
     */
    public static DeviceCheckDialog newInstance() {
        DeviceCheckDialog dialog = new DeviceCheckDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_device_check, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        RelativeLayout rlContentLayout = view.findViewById(AiClassRes.IdRes.rl_content_layout);
        rlContentLayout.setBackground(CollectionUtils.createBackground(8, 0, AiClassRes.ColorRes.cl_ffffff, AiClassRes.ColorRes.cl_ffffff));
        TextView cancelTv = view.findViewById(AiClassRes.IdRes.tv_cancel);
        TextView okTv = view.findViewById(AiClassRes.IdRes.tv_ok);
        TextView titleTv = view.findViewById(AiClassRes.IdRes.tv_title);
        // Bolds the title through the paint's fake-bold flag rather than by changing the typeface.
        titleTv.getPaint().setFakeBoldText(true);
        ClickHelper.setClickListener(cancelTv, this);
        ClickHelper.setClickListener(okTv, this);

    }
    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the view id decides which callback method runs.
        int vId = v.getId();
        if (vId == AiClassRes.IdRes.tv_cancel) {
            if (callback != null) {
                callback.onCancel();
            }
        } else if (vId == AiClassRes.IdRes.tv_ok) {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    public interface DeviceCheckCallback {
        void onCancel();
        void onConfirm();
    }

    public void setCallback(DeviceCheckCallback callback) {
        this.callback = callback;
    }
}
