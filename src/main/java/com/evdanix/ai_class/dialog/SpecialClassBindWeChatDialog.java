/*
 * Shows a centered dialog with the user's head image and a WeChat bind action; back press cancels
 * it but an outside touch does not. setCallback stores the listener and the image url, and
 * onActivityCreated loads the image and wires the close and bind views. The bind view calls the
 * listener, dismisses, and then runs AiClassFrameHelper's jumpWxGZHBindAction.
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

public class SpecialClassBindWeChatDialog extends BaseDialogHelper {

    String headImageUrl;
    BindListener listener;

    public static SpecialClassBindWeChatDialog newInstance() {
        SpecialClassBindWeChatDialog dialog = new SpecialClassBindWeChatDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Both values live only in fields and nothing is saved, so they must be set before the dialog
     * is shown.
     */
    public SpecialClassBindWeChatDialog setCallback(BindListener listener, String headImageUrl) {
        this.listener = listener;
        this.headImageUrl = headImageUrl;
        return this;
    }

    /**
     * Wraps setAnimations and returns this, so the animation can be chained with the other
     * setters.
     */
    public SpecialClassBindWeChatDialog setAnimation(int animation) {
        setAnimations(animation);
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_special_bind_wechat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The url is converted with UrlUtils.getFullUrl before ImageHelper loads it into this
        // view.
        SimpleDraweeView sdv_head_img = view.findViewById(AiClassRes.IdRes.sdv_head_img);
        // The stored url goes through UrlUtils.getImageUrl before loading.
        ImageHelper.loadImage(sdv_head_img, UrlUtils.getFullUrl(headImageUrl));
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.view_close),new BaseClickHelper.OnDialogClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.view_bind), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog closes, then the jump starts, so the
                // listener is called while the dialog is still showing.
                if (listener != null) {
                    listener.onBind();
                }
                dismiss();
                AiClassFrameHelper.getInstance().jumpWxGZHBindAction();
            }
        });

    }

    /**
     * SpecialClassBoundWeChatDialog also uses this interface for its bound action.
     */
    public interface BindListener {
        void onBind();
    }
}
