/*
 * Issues the register step 1 requests through LoginApi and keeps every returned disposable in one
 * container, so onDestroy disposes any request still running when the screen goes.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

import duia.duiaapp.login.core.net.LoginApi;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import io.reactivex.disposables.CompositeDisposable;

/** The requests of the register step 1: the nickname check and the code. */
public class AuthPhoneModel {

    /** The code type of a registration. */
    private static final int CODE_TYPE_REGISTER = 1;

    private final CompositeDisposable requests = new CompositeDisposable();

    public void checkNick(String nick, MVPModelCallbacks<List<String>> callbacks) {
        requests.add(LoginApi.call(LoginApi.get().checkNick(nick), callbacks));
    }

    public void obtainVCode(String phone, int sendType, MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        // The code type is always register (1); only sendType comes from the caller, e.g. 1 for an
        // SMS code.
        requests.add(LoginApi.call(LoginApi.get().obtainVCode(phone, sendType, CODE_TYPE_REGISTER), callbacks));
    }

    public void onDestroy() {
        // clear, unlike dispose, leaves the container usable, so the model can still take requests
        // afterwards.
        requests.clear();
    }
}
