/*
 * Handles the password step of third-party registration. verifyPw checks the typed password
 * locally and hands it back to the view. thirdlogin validates the nickname and then sends phone,
 * password, nickname, verification code, device id, SDK name, source type and a file to
 * AuthSetPWModel.thirdUserRegis. Results come back through the IAuthSetPw view, and failed
 * requests are also recorded in Umeng statistics and the xlog log. removeView releases the model
 * and drops the view, after which neither method may be called.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthSetPWModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

import java.io.File;

/**
 * desction: 面向V层处理逻辑
 */

public class AuthSetPWPresenter {
    private AuthView.IAuthSetPw asp;
    private AuthSetPWModel authSetPWModel;

    public AuthSetPWPresenter(AuthView.IAuthSetPw asp) {
        this.asp = asp;
        authSetPWModel = new AuthSetPWModel();
    }

    /**
     * 第三方登录最后注册
     */
    public void thirdlogin(String sdkName,int fromType, File uri) {
        // Same nickname rule as the phone step: 1 to 10 characters, otherwise a toast and onError
        // with no request.
        if (asp.getInputNick().length() > 10 || TextUtils.isEmpty(asp.getInputNick())) {
            ToastHelper.showCenterMessage(ContextHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            asp.onError();
        } else {
            // The device id comes from CommonUtils.getUniqueID. The literal "111" and the 2 are
            // fixed values sent on every call, next to the caller's sdkName, fromType and file.
            authSetPWModel.thirdUserRegis(asp.getInputPhone(), asp.getInputPW(), asp.getInputNick(), "111", CommonUtils.getUniqueID(ContextHelper.context()), asp.getInputCode(),
                    2, sdkName, fromType,uri, new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity data) {
                            Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onSuccess:");
                            // The registered user entity goes straight to the view; this presenter
                            // keeps nothing of it.
                            asp.thirdUserRegisSuccess(data);
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            asp.onError();
                            ToastHelper.showCenterMessage(baseModel.getStateInfo());
                            // Both failure paths record the same Umeng event. Only this path shows
                            // the server's stateInfo; the network error path shows the generic
                            // error text instead.
                            UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                            Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onException:" + baseModel.getStateInfo());
                        }

                        @Override
                        public void onError(Throwable e) {
                            asp.onError();
                            UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                            ToastHelper.showShortSafe(ContextHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onError:" + e.getMessage());
                        }

                    });
        }
    }

    /**
     * 校验密码,发送成功的密码
     */
    public void verifyPw() {
        // The password is rejected if it is empty, shorter than 6 or longer than 20 characters, or
        // when CommonUtils.checkPassWord returns true. A 5-character password, for example, stops
        // here. Rejection shows only the toast and sends no onError.
        if (TextUtils.isEmpty(asp.getInputPW()) || asp.getInputPW().length() < 6 || asp.getInputPW().length() > 20 || CommonUtils.checkPassWord(asp.getInputPW())) {
            ToastHelper.showCenterMessage(ContextHelper.context().getResources().getString(R.string.str_duia_d_erronlength));
        } else {
            // Validation makes no request: a passing password is handed back to the view, which
            // decides the next step.
            asp.sucessVerifyPW(asp.getInputPW());
        }
    }


    /**
     * 防止内存泄露
     */
    public void removeView() {
        if (authSetPWModel != null) {
            authSetPWModel.onDestroy();
        }
        // After this the presenter must not be used again, since asp is null and any later call
        // would have no view.
        asp = null;
    }
}
