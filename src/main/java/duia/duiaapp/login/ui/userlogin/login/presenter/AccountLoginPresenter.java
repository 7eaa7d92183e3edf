/*
 * Checks the view's phone and password on the device before any request is made. It then sends
 * them through LoginApi with the device's unique id, and routes the answer back to the view.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.LoginApi;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.view.AccountLoginView;

/**
 * Logs in with the phone and password the view holds. State -4 (a new device) goes to
 * {@link AccountLoginView#singleSignOn}; any other refusal shows the server's message and counts
 * as a failed login.
 */
public class AccountLoginPresenter {

    private final AccountLoginView view;

    public AccountLoginPresenter(AccountLoginView view) {
        this.view = view;
    }

    public void login() {
        String phone = view.getInputAccount();
        String password = view.getInputPw();
        // The checks run in order, and the first failure shows its toast and stops. The order is
        // an empty phone, a phone that isMobileNO rejects, then an empty password. Example: a
        // valid phone with an empty password shows only the password toast.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.show("请输入手机号");
            return;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            ToastHelper.show(ContextHelper.getContext().getString(R.string.str_duia_d_errophone));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show("请输入密码");
            return;
        }
        LoginApi.call(LoginApi.get().login(phone, password, CommonUtils.getUniqueID(ContextHelper.getContext())),
                new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        view.LoginSucce(data);
                    }

                    @Override
                    public void onException(BaseModel model) {
                        if (model.getState() == -4) {
                            // With state -4, the response's resInfo is cast to the account's
                            // UserInfoEntity and passed with the state to the device check.
                            view.singleSignOn(model.getState(), (UserInfoEntity) model.getResInfo());
                        } else {
                            ToastHelper.show(model.getStateInfo());
                            // Any other refusal shows the server's stateInfo, then tells the view
                            // that the login failed.
                            view.loginError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows only the generic error toast; the view is not
                        // called.
                        ToastHelper.show(ContextHelper.getContext().getString(R.string.str_duia_d_erroinfo));
                    }
                });
    }
}
