/*
 * Declares the callbacks a post-login screen implements. IGetUserVip supplies the user id. It then
 * hears whether the student lookup succeeded or failed, what the VIP lookup returned, that a
 * logout finished, and a request to jump to a uri.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/** The views of the steps after login. */
public interface LoginView {

    /** Hears the student, VIP and logout answers after login. */
    interface IGetUserVip {
        int getUserId();

        void getStudentError(Activity activity, UserInfoEntity userInfoEntity);

        void loginOutSuccess(boolean jumpmain);

        void getStudentSuccess(Activity activity, UserInfoEntity userInfoEntity, StudentIEntity student);

        void getUserVipSucce(Activity activity, UserInfoEntity userInfoEntity, UserVipEntity userVipEntity);

        void jumpMian(String uri);
    }
}
