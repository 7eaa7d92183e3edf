/*
 * Builds a two-button AlertDialog in a BaseDialogHelper and reports which button was tapped
 * through the listener given to loginDialogOnClick. getInstance returns a new dialog every time,
 * so each must get its own listener, and with none set a tap only closes the dialog.
 */
package duia.duiaapp.login.core.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * Offered when the user asks for the code again: confirm asks for a voice code instead.
 */
public class LoginNSendCodeDialog extends BaseDialogHelper {

    public interface LoginDialogClickListener {
        void confirmListener();

        void cancelListener();
    }

    private LoginDialogClickListener listener;

    public static LoginNSendCodeDialog getInstance() {
        return new LoginNSendCodeDialog();
    }

    public LoginNSendCodeDialog loginDialogOnClick(LoginDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only the two buttons are wired; closing the dialog any other way, such as the back key,
        // calls neither confirmListener nor cancelListener.
        return new AlertDialog.Builder(requireContext())
                .setTitle("收不到验证码？")
                .setMessage("可以获取语音验证码，请留意来电")
                .setPositiveButton("获取语音验证码", (dialog, which) -> {
                    if (listener != null) {
                        listener.confirmListener();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (listener != null) {
                        listener.cancelListener();
                    }
                })
                .create();
    }
}
