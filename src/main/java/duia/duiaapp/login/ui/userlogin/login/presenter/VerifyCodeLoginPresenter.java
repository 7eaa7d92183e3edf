/*
 * Sends a login code to the view's phone and logs in with that code, reporting results to the
 * view. Both requests go through LoginApi, and the login also sends the device's unique id. The
 * caller picks the code type, e.g. LoginActivity passes 11.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.LoginApi;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.view.VerifyCodeLoginView;

/**
 * Sends a login code (sendType 1 SMS, 2 voice) to the view's phone, and logs in with the code.
 */
public class VerifyCodeLoginPresenter {

    private final VerifyCodeLoginView view;

    public VerifyCodeLoginPresenter(VerifyCodeLoginView view) {
        this.view = view;
    }

    public void sendVerifyCode(final int sendType, final int verifyCodeType) {
        // The phone must pass isMobileNO; otherwise a toast shows and no code is requested.
        String phone = view.getInputPhone();
        if (!CommonUtils.isMobileNO(phone)) {
            ToastHelper.show(ContextHelper.getContext().getString(R.string.str_duia_d_errophone));
            return;
        }
        LoginApi.call(LoginApi.get().sendCode(phone, sendType, verifyCodeType), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                // Both values go back unchanged, e.g. (1, 11) after an SMS login code.
                view.sendSucess(sendType, verifyCodeType);
            }

            @Override
            public void onException(BaseModel model) {
                // A refusal shows the server's message and a network error shows a generic one;
                // the view is told of neither.
                ToastHelper.show(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.show(ContextHelper.getContext().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void verifyCode() {
        // The phone and code are sent exactly as the view holds them, with no check here.
        LoginApi.call(LoginApi.get().codeLogin(view.getInputPhone(), view.getInputCode(),
                CommonUtils.getUniqueID(ContextHelper.getContext())), new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                view.codeLoginSucess(data);
            }

            @Override
            public void onException(BaseModel model) {
                // State -4 casts resInfo to the account and hands it with the state to
                // singleSignOn; any other refusal is only a toast.
                if (model.getState() == -4) {
                    view.singleSignOn(model.getState(), (UserInfoEntity) model.getResInfo());
                } else {
                    ToastHelper.show(model.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.show(ContextHelper.getContext().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }
}
