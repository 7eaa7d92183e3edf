/*
 * Notice dialog that shows a title, either a text body or a replacement content view, and a second
 * line of name, data and time. Chained setters supply the strings and two listeners before
 * showing. onActivityCreated then restores the strings from saved state, if any, and fills the
 * views. Tapping close runs closeListener, and tapping the background image or the replacement
 * area runs confirmListener; each of these taps dismisses the dialog. The strings and the replace
 * flag survive recreation through onSaveInstanceState, but the listeners are fields that are never
 * saved, so they are lost across recreation.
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
 * 通知弹窗
 * 两种样式 一种显示内容文字
 * 另一种显示替换内容
 */
public class NoticeDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {

    private TextView titleView; //主标题
    private TextView contentView; //内容
    /**
     * Shown in place of contentView when showReplace is true; no text is set on it here.
     */
    private TextView contentReplaceView;
    private TextView secondNameView; //二标题
    private TextView secondDataView;
    private TextView secondTimeView;

    /**
     * Runs before dismissal when the close icon is tapped; while it is null, close only dismisses.
     */
    private BaseClickHelper.OnDialogClickListener closeListener;
    /**
     * Runs before dismissal when the background image or the replacement area is tapped.
     */
    private BaseClickHelper.OnDialogClickListener confirmListener;

    private String title;
    private String content;
    private String secondName;
    private String secondTime;
    private String secondData;
    /**
     * Chooses which of the two body views is visible.
     */
    private boolean showReplace;



    /**
     * The caller chooses the cancel behaviour and the gravity.
     */
    public static NoticeDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        NoticeDialog dialog = new NoticeDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }
    public NoticeDialog setCloseListener(BaseClickHelper.OnDialogClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }
    public NoticeDialog setConfirmListener(BaseClickHelper.OnDialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
    public NoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public NoticeDialog setContent(String content) {
        this.content = content;
        return this;
    }
    /**
     * The second argument is the data text and the third is the time text.
     */
    public NoticeDialog setSecondInfo(String secondName, String secondData, String secondTime) {
        this.secondName = secondName;
        this.secondTime = secondTime;
        this.secondData = secondData;
        return this;
    }
    public NoticeDialog setShowReplace(boolean showReplace) {
        this.showReplace = showReplace;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_notice, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved values replace whatever the setters gave, since a recreated instance starts with
        // empty fields. A key skipped at save time because its string was empty reads back as
        // null, which the empty checks below ignore.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            secondName = savedInstanceState.getString("secondName");
            secondTime = savedInstanceState.getString("secondTime");
            secondData = savedInstanceState.getString("secondData");
            showReplace = savedInstanceState.getBoolean("isShowReplace");
        }

        View view = getView();
        titleView = view.findViewById(AiClassRes.IdRes.tv_title);
        contentView = view.findViewById(AiClassRes.IdRes.tv_content);
        contentReplaceView = view.findViewById(AiClassRes.IdRes.tv_content_replace);
        secondNameView = view.findViewById(AiClassRes.IdRes.tv_title_second_name);
        secondDataView = view.findViewById(AiClassRes.IdRes.tv_title_second_data);
        secondTimeView = view.findViewById(AiClassRes.IdRes.tv_title_second_time);

        // An empty string leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Exactly one of the two body views is visible, and the content text applies only in the
        // non-replace style.
        if (showReplace) {
            contentView.setVisibility(View.GONE);
            contentReplaceView.setVisibility(View.VISIBLE);
        } else {
            contentReplaceView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }
        }
        if (!TextUtils.isEmpty(secondName)) {
            secondNameView.setText(secondName);
        }
        if (!TextUtils.isEmpty(secondTime)) {
            secondTimeView.setText(secondTime);
        }
        if (!TextUtils.isEmpty(secondData)) {
            secondDataView.setText(secondData);
        }
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.iv_close), this);
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.iv_notice_bg), this);
        // All three views route to onClick, which tells them apart by id.
        ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.v_content_replace), this);
    }

    @Override
    public void onClick(View v) {
        // Each listener runs before dismiss, while the dialog is still showing.
        int vId = v.getId();
        if (vId == AiClassRes.IdRes.iv_close) {
            if (closeListener != null) {
                closeListener.onClick(v);
            }
            dismiss();
        } else if (vId == AiClassRes.IdRes.v_content_replace
                || vId == AiClassRes.IdRes.iv_notice_bg) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        }
    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty strings are not written, so a restore gets null for them and the layout default
        // stays.
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
        if (!TextUtils.isEmpty(secondName)) {
            outState.putString("secondName", secondName);
        }
        if (!TextUtils.isEmpty(secondTime)) {
            outState.putString("secondTime", secondTime);
        }
        if (!TextUtils.isEmpty(secondData)) {
            outState.putString("secondData", secondData);
        }
        // The flag is always written, so a restore returns exactly the saved style.
        outState.putBoolean("isShowReplace", showReplace);
    }
}
