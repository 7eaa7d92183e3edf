/*
 * Sets a user's nickname during phone binding. updateUserName validates the nickname typed into
 * the IBindSetNick view and sends it with the user id to BindSetNickModel. Success hands the
 * nickname back to the view. Failures call onError, and a server state of -2 also forwards the
 * server message through failNick. removeView must be the last call, as it destroys the model and
 * clears the view.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.model.BindSetNickModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;

import java.util.List;

/**
 * desction: 面向V层处理逻辑
 */

public class BindSetNickPresenter {
    /**
     * The view supplies the nickname and user id and receives every result; removeView sets it to
     * null.
     */
    private BindView.IBindSetNick bsn;
    private BindSetNickModel bindSetNickModel;

    public BindSetNickPresenter(BindView.IBindSetNick bsn) {
        this.bsn = bsn;
        bindSetNickModel = new BindSetNickModel();
    }

    public void updateUserName() {
        // Two checks run in order. First CommonUtils.checkPassWord runs on the nickname and shows
        // toast_d_login_nickerror when it returns true. Then the 1-to-10-character length rule
        // applies, with its own message.
        if(CommonUtils.checkPassWord(bsn.getInputNick())){
            ToastHelper.showCenterMessage(ContextHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
            bsn.onError();
        }else if(bsn.getInputNick().length()>10||TextUtils.isEmpty(bsn.getInputNick())){
            ToastHelper.showCenterMessage(ContextHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            bsn.onError();
        }else{
            /**
             * 账号传入昵称后加"0"的字符串,昵称传入输入的昵称
             */
            bindSetNickModel.updateUserName(bsn.getUserId(), bsn.getInputNick() + "0", bsn.getInputNick(), new MVPModelCallbacks<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {
                    // The view gets the nickname read again from its field, not the account string
                    // with its extra "0": nickname "abc" was sent as account "abc0".
                    bsn.updateUserName(bsn.getInputNick());
                }
                @Override
                public void onException(BaseModel baseModel) {
                    bsn.onError();
                    // Only state -2 shows the server's resInfo through failNick. Any other
                    // exception state ends with onError and a log line, with no message to the
                    // user.
                    if(baseModel.getState()== -2){
                        bsn.failNick(baseModel.getResInfo().toString());
                    }
                    Log.e("login模块", "绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onException:" + baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    // Network failures always show the generic error toast, whatever the state of
                    // the request.
                    bsn.onError();
                    ToastHelper.showShortSafe(ContextHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onError:" + e.getMessage());
                }
            });
        }
    }

    /**
     * 防止内存泄露
     */
    public void removeView() {
        if (bindSetNickModel != null) {
            bindSetNickModel.onDestroy();
        }
        bsn = null;
    }
}
