/*
 * The password-reset screen for its presenter: it gives the typed phone and hears of a sent code,
 * the reset or an error.
 */
package duia.duiaapp.login.ui.getpw;

import com.evdanix.tool_core.base.basemvp.MvpView;

/** A screen of the password reset: sends the code, then sets the new password. */
public interface ForgetPasswordView extends MvpView {

    void sendSucce(String phone, int sendType);

    void forgetSuccess();

    String getInputPhone();

    void onError();
}
