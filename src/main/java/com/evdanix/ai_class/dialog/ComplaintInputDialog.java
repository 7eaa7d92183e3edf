package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComplaintInputDialog extends BaseDialogHelper implements View.OnLayoutChangeListener {
    EditText inputEdit;
    TextView sendView;
    String remark;
    private InputCallback callback;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.ai_dialog_input_remark, container);
        inputEdit = view.findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(new InputWatcher());
        if (CollectionUtils.isNotEmpty(remark)) {
            inputEdit.setText(remark);
            inputEdit.setSelection(remark.length());
        }
        sendView = view.findViewById(R.id.tv_send);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (containsEmoji(inputEdit.getText().toString())) {
                        ToastHelper.showToast("不能发送系统表情哦");
                    } else {
                        callback.onInput(inputEdit.getText().toString());
                        inputEdit.setText("");
                        //收起软键盘
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        dismiss();
                    }
                }

            }
        });

        return view;
    }

    public static ComplaintInputDialog newInstance() {
        ComplaintInputDialog dialog = new ComplaintInputDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().addOnLayoutChangeListener(this);

            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //点击非输入框的其他区域，自动关闭dialog并保存数据
            getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    if (event.getY() < location[1]) {
                        //收起软键盘
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (containsEmoji(inputEdit.getText().toString())) {
                            ToastHelper.showToast("不能发送系统表情哦");
                            return false;
                        } else {
                            if (imm != null)
                                imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            if (callback != null)
                                callback.onInput(inputEdit.getText().toString().trim());
                            dismiss();
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        remark = "";
        if (inputEdit != null) {
            inputEdit.setText("");
            inputEdit.clearComposingText();
        }
    }

    public ComplaintInputDialog setRemark(String remark) {
        this.remark = remark;
        if (CollectionUtils.isNotEmpty(this.remark) && inputEdit != null) {
            inputEdit.setText(remark);
            inputEdit.setSelection(remark.length());
        }
        return this;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Log.d("InputRemarkDialog", "layoutchanged");
    }

    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                if (sendView != null)
                    sendView.setEnabled(true);
            } else {
                if (sendView != null)
                    sendView.setEnabled(false);
            }
        }
    }

    public ComplaintInputDialog setCallback(InputCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface InputCallback {
        void onInput(String info);
    }

    public static boolean containsEmoji(String source) {
        Pattern pattern = Pattern.compile("[^\\u0000-\\uFFFF]");
        Matcher matcher = pattern.matcher(source);
        return matcher.find();
    }
}
