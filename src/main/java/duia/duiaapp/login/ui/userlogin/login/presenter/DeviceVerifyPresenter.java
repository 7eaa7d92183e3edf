/*
 * Drives the device check against the phone the view gives. sendCode asks for a code of type 12
 * and reports the outcome with the sendType. login sends the phone, the typed code and the
 * device's unique id, and hands the returned account to the view.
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
import duia.duiaapp.login.ui.userlogin.login.view.DeviceVerifyView;

/**
 * The new-device check: sends the code again (1 SMS, 2 voice) and logs in with it, which makes
 * this device known to the account.
 */
public class DeviceVerifyPresenter {

    /** The code type of the device check. */
    private static final int CODE_TYPE_DEVICE = 12;

    private final DeviceVerifyView view;

    public DeviceVerifyPresenter(DeviceVerifyView view) {
        this.view = view;
    }

    public void sendCode(final int sendType) {
        // The phone is read from the view on each call and is not checked here.
        LoginApi.call(LoginApi.get().sendCode(view.getInputPhone(), sendType, CODE_TYPE_DEVICE), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                // The view hears which kind of code was sent, e.g. 2 after a voice request.
                view.sendCodeSucess(sendType);
            }

            @Override
            public void onException(BaseModel model) {
                // A refusal shows the server's message before the view hears of the failure, while
                // a network error reaches the view without a toast.
                ToastHelper.show(model.getStateInfo());
                view.sendCodeError();
            }

            @Override
            public void onError(Throwable e) {
                view.sendCodeError();
            }
        });
    }

    public void login() {
        LoginApi.call(LoginApi.get().deviceLogin(view.getInputPhone(), view.getInputCode(),
                CommonUtils.getUniqueID(ContextHelper.getContext())), new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                view.changeLoginSucess(data);
            }

            @Override
            public void onException(BaseModel model) {
                // A refusal shows only the server's message; changeLoginError is called only on a
                // network error.
                ToastHelper.show(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.show(ContextHelper.getContext().getString(R.string.str_duia_d_erroinfo));
                view.changeLoginError();
            }
        });
    }
}
