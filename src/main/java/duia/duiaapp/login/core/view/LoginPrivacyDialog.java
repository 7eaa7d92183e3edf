/*
 * Builds the agreement prompt, whose two button labels the caller chooses through getInstance, and
 * reports the answer to a PrivacyAgreeCallback: the first button calls agreeLogin, the second
 * unagree.
 */
package duia.duiaapp.login.core.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import duia.duiaapp.login.ui.userlogin.login.view.PrivacyAgreeCallback;

/**
 * Asks for the agreement before a login when its box is not ticked.
 */
public class LoginPrivacyDialog extends BaseDialogHelper {

    private String agreeText;
    private String disagreeText;
    private PrivacyAgreeCallback callback;

    /**
     * The labels go into fields, not the fragment's arguments, and are read when the dialog is
     * built.
     */
    public static LoginPrivacyDialog getInstance(String agreeText, String disagreeText) {
        LoginPrivacyDialog dialog = new LoginPrivacyDialog();
        dialog.agreeText = agreeText;
        dialog.disagreeText = disagreeText;
        return dialog;
    }

    /**
     * Returns the base type, so calls chained after it see only BaseDialogHelper's methods.
     */
    public BaseDialogHelper setPrivacyCallBack(PrivacyAgreeCallback callback) {
        this.callback = callback;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // With no callback set, either button only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle("用户协议及隐私保护")
                .setMessage("请阅读并同意《用户注册协议》和《隐私条款》")
                .setPositiveButton(agreeText, (dialog, which) -> {
                    if (callback != null) {
                        callback.agreeLogin();
                    }
                })
                .setNegativeButton(disagreeText, (dialog, which) -> {
                    if (callback != null) {
                        callback.unagree();
                    }
                })
                .create();
    }
}
