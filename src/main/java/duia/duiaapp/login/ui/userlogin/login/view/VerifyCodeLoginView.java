/*
 * A code-login presenter reads the phone and code from this view, then reports a sent code, a
 * sign-on state or the logged-in user.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.basemvp.MvpView;

import duia.duiaapp.login.core.model.UserInfoEntity;

/** A screen that sends a login code and logs in with it. */
public interface VerifyCodeLoginView extends MvpView {

    String getInputCode();

    String getInputPhone();

    void sendSucess(int sendType, int verifyCodeType);

    void singleSignOn(int state, UserInfoEntity entity);

    void codeLoginSucess(UserInfoEntity entity);
}
