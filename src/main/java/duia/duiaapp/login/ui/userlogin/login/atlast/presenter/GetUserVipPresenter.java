/*
 * Runs the post-login requests through LoginApi and reports each outcome to the IGetUserVip view.
 * The activity and user are passed along, so the view can carry the login on. getUserVip takes a
 * student id, such as the one whose record getStudent delivers. A server refusal and a network
 * error are reported the same way, so the view's next step runs after either. singleKeepStatus
 * reports only when the login no longer holds.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast.presenter;

import android.app.Activity;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.LoginApi;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * The requests after login: the user's student record, the student's VIP skus; logout, and the
 * check that the login still holds (a login elsewhere ends it).
 */
public class GetUserVipPresenter {

    private final LoginView.IGetUserVip view;

    public GetUserVipPresenter(LoginView.IGetUserVip view) {
        this.view = view;
    }

    public void getStudent(final Activity activity, final UserInfoEntity user) {
        // user must not be null, because its id is read before the request is made.
        LoginApi.call(LoginApi.get().getStudent(user.getId()), new MVPModelCallbacks<StudentIEntity>() {
            @Override
            public void onSuccess(StudentIEntity data) {
                view.getStudentSuccess(activity, user, data);
            }

            @Override
            public void onException(BaseModel model) {
                // A refusal and a network error both go to getStudentError with the same activity
                // and user, so the view can still continue the login.
                view.getStudentError(activity, user);
            }

            @Override
            public void onError(Throwable e) {
                view.getStudentError(activity, user);
            }
        });
    }

    /**
     * A failed request counts as no VIP sku: an answer without skus, so the login still writes the
     * authority table (the user with the student it set, which a restart reads) and ends.
     */
    public void getUserVip(final Activity activity, final UserInfoEntity user, int studentId) {
        // studentId comes from the caller, e.g. from the student record getStudentSuccess
        // received.
        LoginApi.call(LoginApi.get().getUserVip(user.getId(), studentId), new MVPModelCallbacks<UserVipEntity>() {
            @Override
            public void onSuccess(UserVipEntity data) {
                view.getUserVipSucce(activity, user, data);
            }

            @Override
            public void onException(BaseModel model) {
                view.getUserVipSucce(activity, user, new UserVipEntity());
            }

            @Override
            public void onError(Throwable e) {
                view.getUserVipSucce(activity, user, new UserVipEntity());
            }
        });
    }

    /** The user is logged out here whatever the server answers. */
    public void loginOut(int userId, final boolean jumpmain) {
        // All three outcomes pass jumpmain unchanged to loginOutSuccess.
        LoginApi.call(LoginApi.get().loginOut(userId), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                view.loginOutSuccess(jumpmain);
            }

            @Override
            public void onException(BaseModel model) {
                view.loginOutSuccess(jumpmain);
            }

            @Override
            public void onError(Throwable e) {
                view.loginOutSuccess(jumpmain);
            }
        });
    }

    /** When the server no longer holds the login (state not 0), the user is logged out; isthrow: then open the main page. */
    public void singleKeepStatus(int userId, String password, final boolean isthrow) {
        // The password is sent along with the id. A success, meaning the login still holds, does
        // nothing.
        LoginApi.call(LoginApi.get().singleKeepStatus(userId, password), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onException(BaseModel model) {
                // A refusal is read as the end of the login, and isthrow passes straight to
                // loginOutSuccess.
                view.loginOutSuccess(isthrow);
            }
        });
    }
}
