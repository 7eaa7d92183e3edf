/*
 * Forwards the login screens' reads and writes of the user to LoginManager, so there is one stored
 * user. setUserInfo and resetUserInfo pass a null Context, making LoginManager use the configured
 * Application or ContextHelper instead.
 */
package duia.duiaapp.login.core.helper;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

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
        // With a null Context saveUser only stores the user; the Activity follow-up through
        // LoginUserInfoManage does not run.
        LoginManager.getInstance().saveUser(null, user);
    }

    public void resetUserInfo() {
        // Logout also clears the stored VIP skus.
        LoginManager.getInstance().logout(null);
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    public int getUserId() {
        return LoginManager.getInstance().getUserId();
    }

    /** Records the skus the user is VIP in: those of state 0 or 1. */
    public void setUserVip(UserVipEntity vip) {
        List<Integer> skus = new ArrayList<>();
        if (vip != null && vip.getSkuIds() != null) {
            for (UserVipEntity.SkuIdsBean sku : vip.getSkuIds()) {
                // Skus [(3, state 1), (5, state 2), (7, state 0)] give [3, 7]; a null vip or list
                // stores an empty set, which clears earlier VIP skus.
                if (sku.getState() == 0 || sku.getState() == 1) {
                    skus.add(sku.getSkuId());
                }
            }
        }
        LoginManager.getInstance().setVipSkus(skus);
    }

    /** 1: the user is VIP in the current sku; 0: not. */
    public void setUserVIPState(int state) {
        this.userVipState = state;
    }
}
