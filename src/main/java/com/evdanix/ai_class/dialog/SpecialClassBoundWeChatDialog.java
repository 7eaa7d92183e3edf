/*
 * Shows a centered dialog with the user's head image and three actions; back press cancels it but
 * an outside touch does not. It reuses SpecialClassBindWeChatDialog.BindListener for its callback.
 * The bound view dismisses, calls the listener and starts AiClassFrameHelper's remind jump. The
 * close view only dismisses, and the integral view starts the integral home jump while leaving the
 * dialog open.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SpecialClassBoundWeChatDialog extends BaseDialogHelper {

    String headImageUrl;
    SpecialClassBindWeChatDialog.BindListener listener;

    public static SpecialClassBoundWeChatDialog newInstance() {
        SpecialClassBoundWeChatDialog dialog = new SpecialClassBoundWeChatDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * The listener and url are held only in fields and must be set before showing, since nothing
     * is saved.
     */
    public SpecialClassBoundWeChatDialog setCallback(SpecialClassBindWeChatDialog.BindListener listener, String headImageUrl) {
        this.listener = listener;
        this.headImageUrl = headImageUrl;
        return this;
    }

    /**
     * Returns this so the animation chains with setCallback.
     */
    public SpecialClassBoundWeChatDialog setAnimation(int animation) {
        setAnimations(animation);
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_special_bound_wechat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        SimpleDraweeView sdv_head_img = view.findViewById(AiClassRes.IdRes.sdv_head_img);
        // The url is converted with UrlUtils.getFullUrl before ImageHelper loads it.
        ImageHelper.loadImage(sdv_head_img, UrlUtils.getFullUrl(headImageUrl));
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.view_bound), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismiss comes before the listener, the reverse of the bind view in
                // SpecialClassBindWeChatDialog.
                dismiss();
                if (listener != null) {
                    listener.onBind();
                }
                AiClassFrameHelper.getInstance().jumpWxRemindAction();
            }
        });
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.view_close), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.view_integral), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing dismisses the dialog here, so it is still showing when the jump runs and
                // after the user comes back.
                AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
            }
        });

    }


}
