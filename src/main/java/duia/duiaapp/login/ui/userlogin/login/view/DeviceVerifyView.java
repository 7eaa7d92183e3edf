/*
 * The device-check presenter reads the phone and code from this view and reports a sent code with
 * its type, the login's account, or a failure.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.basemvp.MvpView;

import duia.duiaapp.login.core.model.UserInfoEntity;

/** The new-device check: a code sent to the account's phone, then the login. */
public interface DeviceVerifyView extends MvpView {

    String getInputCode();

    String getInputPhone();

    void sendCodeSucess(int sendType);

    void sendCodeError();

    void changeLoginSucess(UserInfoEntity loginUserInfo);

    void changeLoginError();
}
