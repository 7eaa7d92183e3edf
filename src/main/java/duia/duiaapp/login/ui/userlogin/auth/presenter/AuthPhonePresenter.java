/*
 * Drives the phone-and-nickname step of the auth flow. It reads input from the IAuthPhoneView and
 * checks it locally, and only then hands it to AuthPhoneModel. Each model callback becomes a view
 * call or a toast. checkNick and sendCode are independent of each other, and their server and
 * network failures both call ipv.onError. removeView ends the pairing with the view, so it must be
 * the last call.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthPhoneModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import java.util.List;

/**
 * desction: 面向V层处理逻辑
 */

public class AuthPhonePresenter {
    /**
     * The view both supplies the input and receives the results. It is set by the constructor and
     * cleared to null by removeView.
     */
    private AuthView.IAuthPhoneView ipv;
    /**
     * Created once per presenter and released in removeView through onDestroy.
     */
    private AuthPhoneModel authPhoneModel;

    public AuthPhonePresenter(AuthView.IAuthPhoneView ipv) {
        this.ipv = ipv;
        authPhoneModel = new AuthPhoneModel();
    }

    /**
     * 检测昵称是否重复
     */
    public void checkNick(){
        // A nickname is accepted only with 1 to 10 characters. For example, an 11-character name
        // stops here with a toast and onError, and no request is sent.
        if(ipv.getInputNick().length()>10||TextUtils.isEmpty(ipv.getInputNick())){
            ToastHelper.showCenterMessage(ContextHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            ipv.onError();
        }else{
            authPhoneModel.checkNick(ipv.getInputNick(), new MVPModelCallbacks<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {
                    ipv.succeedNick();
                }
                @Override
                public void onException(BaseModel baseModel) {
                    ipv.onError();
                    // onError runs first so the view leaves its waiting state before it shows the
                    // server's resInfo text as the nickname message.
                    ipv.repeatNick(baseModel.getResInfo().toString());
                }
                @Override
                public void onError(Throwable e) {
                    ipv.onError();
                    ToastHelper.showShortSafe(ContextHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        }
    }

    /**
     * 发送验证码
     */
    public void sendCode(final int type){
        // An invalid phone only shows a toast. Unlike the failure paths below, ipv.onError is not
        // called here.
        if (!CommonUtils.isMobileNO(ipv.getInputPhone())) {
            ToastHelper.showCenterMessage(ContextHelper.context().getResources().getString(R.string.str_duia_d_errophone));
        } else {
            authPhoneModel.obtainVCode(ipv.getInputPhone(), type,new MVPModelCallbacks<ObtainVcodeBackBean>() {
                @Override
                public void onSuccess(ObtainVcodeBackBean data) {
                    // The nickname and phone are read again from the view when the callback runs,
                    // so they hold the fields as they are then. The type passed to sendCode is
                    // added to them.
                    ipv.succeedSendCode(ipv.getInputNick(),ipv.getInputPhone(),type);
                }
                @Override
                public void onException(BaseModel baseModel) {
                    ipv.onError();
                    ToastHelper.showCenterMessage(baseModel.getStateInfo());
                }
                @Override
                public void onError(Throwable e) {
                    ipv.onError();
                    ToastHelper.showShortSafe(ContextHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        }
    }

    /**
     * 防止内存泄露
     */
    public void removeView(){
        // Once this runs, ipv is null, so the presenter must not be used afterwards. A new view
        // needs a new presenter.
        if(authPhoneModel!=null){
            authPhoneModel.onDestroy();
        }
        ipv = null;
    }
}
