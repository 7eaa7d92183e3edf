/*
 * Two-button notice with a title, content text that a styled SpannableString can override, a close
 * icon, and sure/cancel buttons. Chained setters configure it before showing, and
 * onActivityCreated restores title and content from saved state and binds the views. The close
 * icon and the cancel button both run cancelListener, a tap on the content runs contentListener,
 * and the sure button runs sureListener; every tap dismisses after its listener. Only title and
 * content are saved, so the styled content and the listeners are not kept across recreation.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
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
 * 特出两个按钮 确定及取消
 */
public class NoticeDialogTwoBtn extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {


    private TextView titleView; //主标题
    private TextView contentView; //内容
    private TextView sureView; //确定按钮
    private TextView cancelView; //取消按钮

    private BaseClickHelper.OnDialogClickListener cancelListener;
    private BaseClickHelper.OnDialogClickListener sureListener;
    /**
     * Runs when the content text is tapped; while it is null, that tap just dismisses.
     */
    private BaseClickHelper.OnDialogClickListener contentListener;

    private String title;
    private String content;
    /**
     * When non-empty it takes precedence over plain content; it is not written in
     * onSaveInstanceState.
     */
    private SpannableString spannedContent;


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_noticetwobtn, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved title and content replace the setter values; absent keys give null and leave the
        // layout text.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
        }

        View view = getView();
        titleView = view.findViewById(AiClassRes.IdRes.tv_title);
        contentView = view.findViewById(AiClassRes.IdRes.tv_content);
        sureView = view.findViewById(AiClassRes.IdRes.tv_surebtn);
        cancelView = view.findViewById(AiClassRes.IdRes.tv_canclebtn);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        //带样式的内容优先显示
        if (!TextUtils.isEmpty(spannedContent)) {
            contentView.setText(spannedContent);
        }


        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.iv_close), this);
        // The content view is clickable as well, so any tap on it dismisses the dialog even when
        // no contentListener is set.
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.tv_content), this);
        ClickHelper.setClickListener(sureView, this);
        ClickHelper.setClickListener(cancelView, this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The close icon and the cancel button share cancelListener, so a caller sees both as a
        // cancel.
        if (vId == AiClassRes.IdRes.iv_close) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        }
        else if ((vId == AiClassRes.IdRes.tv_content)) {
            if (contentListener != null) {
                contentListener.onClick(v);
            }
            dismiss();
        } else if (vId == AiClassRes.IdRes.tv_surebtn) {
            if (sureListener != null) {
                sureListener.onClick(v);
            }
            dismiss();
        } else if (vId == AiClassRes.IdRes.tv_canclebtn) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty values are skipped, so a restore gets null for them.
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
    }

    public NoticeDialogTwoBtn setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialogTwoBtn setContent(String content) {
        this.content = content;
        return this;
    }

    public NoticeDialogTwoBtn setSpannedContent(SpannableString spannedContent) {
        this.spannedContent = spannedContent;
        return this;
    }

    public NoticeDialogTwoBtn setSureListener(BaseClickHelper.OnDialogClickListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    public NoticeDialogTwoBtn setCancelListener(BaseClickHelper.OnDialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public NoticeDialogTwoBtn setContentListener(BaseClickHelper.OnDialogClickListener contentListener) {
        this.contentListener = contentListener;
        return this;
    }


}
