/*
 * The presenter reads the typed account and password from this view and calls back with the
 * account, a device check, or a failed login.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.basemvp.MvpView;

import duia.duiaapp.login.core.model.UserInfoEntity;

/** The account + password login screen, as its presenter sees it. */
public interface AccountLoginView extends MvpView {

    void LoginSucce(UserInfoEntity entity);

    /** The server asks for another check (state -4: a new device) of the account. */
    void singleSignOn(int state, UserInfoEntity entity);

    void loginError();

    String getInputAccount();

    String getInputPw();
}
