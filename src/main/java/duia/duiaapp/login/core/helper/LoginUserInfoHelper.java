package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The login screens' view of the logged-in user; the user itself is kept by
 * {@link LoginManager}.
 */
public class LoginUserInfoHelper {

    private static final LoginUserInfoHelper INSTANCE = new LoginUserInfoHelper();

    private int userVipState;

    private LoginUserInfoHelper() {
    }

    public static LoginUserInfoHelper getInstance() {
        return INSTANCE;
    }

    public UserInfoEntity getUserInfo() {
        return LoginManager.getInstance().getUserInfo();
    }

    public void setUserInfo(UserInfoEntity user) {
        LoginManager.getInstance().saveUser(null, user);
    }

    public void resetUserInfo() {
        LoginManager.getInstance().logout(null);
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    public int getUserId() {
        return LoginManager.getInstance().getUserId();
    }

    /** 1: the user is VIP in the current sku; 0: not. */
    public void setUserVIPState(int state) {
        this.userVipState = state;
    }
}
