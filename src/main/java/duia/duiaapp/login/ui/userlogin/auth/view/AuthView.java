/*
 * Groups the two view contracts of the third-party register flow. Step 1 checks the nickname and
 * sends the code, and step 2 reads the nickname, phone, password and code back to make the
 * account.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

/** The views of registering after a third-party login (WeChat, QQ ...). */
public interface AuthView {

    /** Step 1: the nickname and the phone that gets the code. */
    interface IAuthPhoneView {
        String getInputNick();

        String getInputPhone();

        void onError();

        void succeedNick();

        /** The nickname is taken; the server's message. */
        void repeatNick(String message);

        void succeedSendCode(String nick, String phone, int type);
    }

    /** Step 2: the code and the password; then the account is made. */
    interface IAuthSetPw {
        String getInputNick();

        String getInputPhone();

        String getInputPW();

        String getInputCode();

        void onError();

        void thirdUserRegisSuccess(UserInfoEntity user);

        void sucessVerifyPW(String password);
    }
}
