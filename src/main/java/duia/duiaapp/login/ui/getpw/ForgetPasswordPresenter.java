/*
 * Drives the password reset for a ForgetPasswordView: sendVerifyCode checks the view's phone
 * locally and then asks for a code of type 2, and resetPassword sends the phone, the new password
 * and the code. Both run through LoginApi.call, so answers arrive on the main thread, and every
 * refusal or failure shows a toast and calls view.onError.
 */
package duia.duiaapp.login.ui.getpw;

import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.net.LoginApi;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * The password reset: sends a code (sendType 1 SMS, 2 voice) to the view's phone, then sets the
 * new password with that code.
 */
public class ForgetPasswordPresenter {

    /** The code type of a password reset. */
    private static final int CODE_TYPE_RESET = 2;

    private final ForgetPasswordView view;

    public ForgetPasswordPresenter(ForgetPasswordView view) {
        this.view = view;
    }

    public void sendVerifyCode(final int sendType) {
        final String phone = view.getInputPhone();
        // An invalid number, such as ten digits, sends no request; the toast and onError come at
        // once.
        if (!CommonUtils.isMobileNO(phone)) {
            ToastHelper.show(ContextHelper.getContext().getString(R.string.str_duia_d_errophone));
            view.onError();
            return;
        }
        LoginApi.call(LoginApi.get().sendCode(phone, sendType, CODE_TYPE_RESET), new Callbacks<String>() {
            @Override
            public void onSuccess(String data) {
                // Hands back the phone and sendType, so the view knows where the code went and
                // whether it was SMS (1) or voice (2).
                view.sendSucce(phone, sendType);
            }
        });
    }

    /** The same as {@link #sendVerifyCode}. */
    public void sendCode(int sendType) {
        sendVerifyCode(sendType);
    }

    public void resetPassword(String phone, String password, String code) {
        // Nothing is checked locally here; the phone, password and code go to the server as given.
        LoginApi.call(LoginApi.get().resetPassword(phone, password, code), new Callbacks<String>() {
            @Override
            public void onSuccess(String data) {
                view.forgetSuccess();
            }
        });
    }

    /** The same as {@link #resetPassword}. */
    public void resetPwd(String phone, String password, String code) {
        resetPassword(phone, password, code);
    }

    /**
     * An inner class, so it can reach view; each request overrides only onSuccess and shares this
     * error handling.
     */
    private abstract class Callbacks<T> implements MVPModelCallbacks<T> {
        @Override
        public void onException(BaseModel model) {
            // Shows the server's stateInfo message, for example for a wrong code.
            ToastHelper.show(model.getStateInfo());
            view.onError();
        }

        @Override
        public void onError(Throwable e) {
            // A network or parse failure has no server message, so a fixed string resource is
            // shown instead.
            ToastHelper.show(ContextHelper.getContext().getString(R.string.str_duia_d_erroinfo));
            view.onError();
        }
    }
}
