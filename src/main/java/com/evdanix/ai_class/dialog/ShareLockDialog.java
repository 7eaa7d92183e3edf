/*
 * Shows a centered dialog, cancelable by back press and by an outside touch, that offers a share
 * for locked material. setShareData stores the context, lock id, texts and urls before the dialog
 * is shown. The share view passes them unchanged to MiniProjectShowHelper.shareSaleLock and then
 * dismisses, while the close view only dismisses. None of the share fields are written to saved
 * state.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.hepler.MiniProjectShowHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;

public class ShareLockDialog extends BaseDialogHelper {

    long lockId;

    String title;

    String content;

    String imageUrl;

    String shareUrl;

    /**
     * This is the context given to setShareData, and sharing uses it instead of the one passed to
     * createView.
     */
    Context context;

    public static ShareLockDialog newInstance() {
        ShareLockDialog dialog = new ShareLockDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * 分享解锁资料
     */
    public ShareLockDialog setShareData(Context context, long lockId,String title, String content, String imageUrl, String shareUrl) {
        this.context = context;
        this.lockId = lockId;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_share_lock_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        view.findViewById(AiClassRes.IdRes.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share runs before dismiss. Fields that setShareData never set reach
                // shareSaleLock as 0 or null.
                MiniProjectShowHelper.shareSaleLock(context,lockId, title, content, imageUrl, shareUrl);
                dismiss();
            }
        });
        view.findViewById(AiClassRes.IdRes.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
