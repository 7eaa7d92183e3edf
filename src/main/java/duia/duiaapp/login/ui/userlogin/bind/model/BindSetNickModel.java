/*
 * Sends the update of an account's name and nickname through LoginApi and holds the request until
 * onDestroy disposes it. The callback receives the server's list of strings.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

import duia.duiaapp.login.core.net.LoginApi;
import io.reactivex.disposables.CompositeDisposable;

/** Sets the account name and nickname of a user. */
public class BindSetNickModel {

    private final CompositeDisposable requests = new CompositeDisposable();

    public void updateUserName(int userId, String account, String nick, MVPModelCallbacks<List<String>> callbacks) {
        requests.add(LoginApi.call(LoginApi.get().updateUserName(userId, account, nick), callbacks));
    }

    public void onDestroy() {
        requests.clear();
    }
}
